/*
 * Shows a payment page in a web fragment, and accountNumber defaults to an empty string when
 * omitted.
 */
package app.navigation.screens

import payment.web.PaymentWebFragment

class PayScreenWebView(private val url: String, private val accountNumber: String = "") : ScreenBase() {

    override val screenName: String = "PayScreenViewController"

    override fun getFragment() = PaymentWebFragment.newInstance(url, accountNumber)

}
