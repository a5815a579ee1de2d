/*
 * Turns a UI Element into a GiftButton from its first content entry; missing text gives an empty
 * title.
 */
package r.b.b.t.q.b.gift

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

fun Element.toGiftButton(): GiftButton =
        GiftButton(
                title = content?.firstOrNull()?.run { vlContent ?: "" } ?: "",
                link = content?.firstOrNull()?.nmLink,
                isVisible = isPrVisible
        )
