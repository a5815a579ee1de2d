package ru.valledex.lkkcomu.model.utils

import android.content.Context
import android.os.Build
import ru.valledex.lkcomu_tmk.R

/**
 * Builds an e-mail to the technical support: recipient, subject and body (the app version and the
 * device, then the user's text), in the order TechSupportEmailScreen reads them.
 */
class TechSupportMessageBuilder(private val context: Context) {

    /**
     * The order is fixed: index 0 recipient, 1 subject, 2 body. A null address becomes an empty
     * string, so there are always three entries.
     */
    fun buildMessage(supportEmail: String?, text: String): List<String> = listOf(
        supportEmail.orEmpty(),
        context.getString(R.string.support_email_subject),
        context.getString(R.string.support_email_text, appVersion(), Build.MODEL, Build.VERSION.RELEASE) + text
    )

    /**
     * versionName can be null; orEmpty keeps the text "null" out of the body.
     */
    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
