/*
 * Base for screens that leave the app: the link is parsed into the data URI of an ACTION_VIEW
 * intent.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

abstract class BrowserLinkScreen(val link: String) : ScreenBase() {

    override fun getActivityIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        return intent
    }

}
