/*
 * Opens the device's general system Settings as an activity rather than a fragment, via an intent
 * carrying only ACTION_SETTINGS.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent

/**
 * Экран системных настроек
 */
object NetworkSettingsScreen : ScreenBase() {
    override fun getActivityIntent(context: Context): Intent =
         Intent(android.provider.Settings.ACTION_SETTINGS)

    override val screenName = "NetworkSettingsIntent"
}
