/*
 * Opens the phone dialer with the number filled in, because ACTION_DIAL only fills in the number
 * and does not place the call.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

class CallCenterScreen(private val phone: String) : ScreenBase() {

    override val screenName: String = "CallCenterIntent"

    override fun getActivityIntent(context: Context): Intent {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:$phone")
        return callIntent
    }

}
