/*
 * Opens a URL in a Custom Tab launched from the application context, optionally ending the whole
 * process afterwards.
 */
package app.navigation.tabs.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import kotlin.system.exitProcess

class BrowserLauncher {
    companion object {
        fun openUrl(app: Context, url: String, exitApp: Boolean = false) {
            val customTabsIntent = CustomTabsIntent.Builder()
                .build()
            // NEW_TASK is required because the launch uses the application context, not an
            // activity.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(app.applicationContext, Uri.parse(url))
            // With exitApp, the process ends with status 0 right after the launch request.
            if (exitApp) exitProcess(0)
        }
    }
}
