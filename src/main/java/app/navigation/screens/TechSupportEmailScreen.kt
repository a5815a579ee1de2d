/*
 * Returns an email intent built by PlayStoreIntents, and no fragment.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import app.store.PlayStoreIntents

class TechSupportEmailScreen(private val data: List<String>) : ScreenBase() {

    override val screenName: String = "TechSupportEmailScreen"

    /**
     * data is read by position, with index 0 as recipient, 1 as subject and 2 as body, and a list
     * shorter than three throws IndexOutOfBoundsException.
     */
    override fun getActivityIntent(context: Context): Intent = PlayStoreIntents.createEmailIntent(
        context = context,
        emailTo = data[0],
        emailSubject = data[1],
        emailText = data[2]
    )

}
