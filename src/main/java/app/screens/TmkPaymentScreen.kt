/*
 * Payment screen named PaymentViewController. withCardPayment defaults to false, as in
 * AccountViewModel.openPaymentScreen, and is passed to TmkPaymentFragment.newInstance.
 */
package app.screens

import app.navigation.screens.ScreenBase
import app.tmk.payment.TmkPaymentFragment

class TmkPaymentScreen(private val withCardPayment: Boolean = false) : ScreenBase() {

    val viewControllerName = "PaymentViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = TmkPaymentFragment.newInstance(withCardPayment)
}
