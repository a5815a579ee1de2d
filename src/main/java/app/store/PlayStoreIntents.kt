package app.store

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Intents that leave the app: its store page and a mail to the support. */
object PlayStoreIntents {

    /** The app's page in the store. */
    fun openGooglePlayIntent(context: Context): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))

    /** A new mail to [emailTo] with the subject and text filled in. */
    fun createEmailIntent(context: Context, emailTo: String, emailSubject: String, emailText: String): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            // EXTRA_EMAIL takes an array of addresses, and a lone String there is not read as the
            // recipient. The "mailto:" data limits the choice to mail apps.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
            putExtra(Intent.EXTRA_SUBJECT, emailSubject)
            putExtra(Intent.EXTRA_TEXT, emailText)
        }
}
