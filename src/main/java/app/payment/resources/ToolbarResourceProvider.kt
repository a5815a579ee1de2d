/*
 * Answers the ConfigValues calls with fixed drawable and string resource ids. It also picks the
 * TRTC or TMK logo by provider code and reads the base URL from the application object.
 */
package app.payment.resources

import android.content.Context
import app.di.definitions.DynamicUrlProvider
import app.remote.config.ConfigValues
import ru.valledex.lkcomu_tmk.R

class ToolbarResourceProvider(private val context: Context): ConfigValues {

    override fun getPageSize(): Int = R.drawable.bg_toolbar_plus_tmk

    override fun getMaxRetries(): Int = R.drawable.ic_auth_logo_tmk

    override fun getReadTimeout(): Int = R.string.auth_contacts_title

    override fun getConnectTimeout(): Int = R.drawable.ic_telephone

    override fun getRequestTimeout(): Int = R.drawable.ic_toolbar_add_tmk

    override fun getLogoRes(kdProvider: Int): Int {
        // 4 is the TRTC provider code, every other provider gets the TMK logo
        return if (kdProvider == 4) R.drawable.ic_logo_trtc else R.drawable.ic_logo_tmk
    }

    /**
     * The application object must implement DynamicUrlProvider; otherwise this cast throws
     * ClassCastException.
     */
    override fun getBaseUrl(): String = (context.applicationContext as DynamicUrlProvider).getDynamicBaseUrl()
}
