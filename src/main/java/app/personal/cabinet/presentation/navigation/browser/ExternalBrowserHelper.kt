package app.personal.cabinet.presentation.navigation.browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a link in the browser app, outside this app's back stack. */
object ExternalBrowserHelper {
    fun openExternalBrowser(context: Context, url: String) {
        // NEW_TASK lets a non-Activity context start it. With no app able to handle the link,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
