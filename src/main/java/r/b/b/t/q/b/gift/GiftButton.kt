/*
 * Gift button state: label, optional link target and whether it is shown.
 */
package r.b.b.t.q.b.gift

data class GiftButton(val title: String,
                      val link: String?,
                      val isVisible: Boolean)
