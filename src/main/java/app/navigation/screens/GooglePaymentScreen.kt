/*
 * Shows the payment URL inside the app's web view fragment, not through an external browser
 * intent.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.service.web.WebViewFragment

class GooglePaymentScreen(private val url: String) : ScreenBase() {

    override val screenName: String = "GooglePaymentViewController"

    override fun getFragment(): Fragment = WebViewFragment.newInstance(url)

}
