/*
 * Supplies ClientInfo's app version and empty-transaction text from string resources, and formats
 * messages with a day-count plural.
 */
package app.context

import android.content.Context
import app.client.core.R
import app.remote.config.ClientInfo
import app.client.core.common.util.ResourceUtils

internal class ResourceStringProvider(private val context: Context) : ClientInfo {
    override fun getAppVersion(): String = ResourceUtils.getString(context, R.string.app_version)

    override fun getEmptyTransactionMessage(): String = ResourceUtils.getString(context, R.string.counters_empty_transaction)

    /**
     * days picks the plural form for the current locale, then message and days fill the pattern's
     * arguments in that order.
     */
    override fun format(message: String, days: Int): String {
        return context.resources.getQuantityString(R.plurals.unavailable_mes_indication, days, message, days)
    }
}
