/*
 * Singleton screen that returns the Play Store activity intent, which PlayStoreIntents builds from
 * the context, and no fragment.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import app.store.PlayStoreIntents

object GooglePlayScreen : ScreenBase() {

    override val screenName: String = "GooglePlayScreen"

    override fun getActivityIntent(context: Context): Intent = PlayStoreIntents.openGooglePlayIntent(context)

}
