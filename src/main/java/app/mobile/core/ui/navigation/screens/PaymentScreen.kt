package app.mobile.core.ui.navigation.screens

import app.navigation.screens.ScreenBase
import app.tmk.payment.TmkPaymentFragment

/**
 * Payment for the account set to act, opened after a banner action.
 */
object PaymentScreen : ScreenBase() {

    override val screenName = "PaymentViewController"

    /**
     * A new fragment is built each time the screen is opened.
     */
    override fun getFragment() = TmkPaymentFragment.newInstance(false)
}
