/*
 * Singleton screen that opens a promo code fragment through newInstance on request.
 */
package app.navigation.screens

import catalog.promocode.PromoCodeFragment

object PromocodeScreen : ScreenBase() {

    override val screenName: String = "PromocodeViewController"

    override fun getFragment() = PromoCodeFragment.newInstance()

}
