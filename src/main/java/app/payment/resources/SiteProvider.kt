/*
 * Lists the provider websites as two Site entries, TMK first and TRTC second. Each pairs a name
 * and URL from string resources with its Provider.
 */
package app.payment.resources

import android.content.Context
import app.remote.config.SiteSource
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.resources.Site

class SiteProvider(private val context: Context) : SiteSource {
    /**
     * Strings are read from the context on every call, so the list follows the current resource
     * configuration.
     */
    override fun getSites() = listOf<Site>(
        Site(
            ResourceUtils.getString(context, R.string.tmk_site_name),
            Provider.TMK,
            ResourceUtils.getString(context, R.string.tmk_site_url)
        ),
        Site(
            ResourceUtils.getString(context, R.string.trtc_site_name),
            Provider.TRTC,
            ResourceUtils.getString(context, R.string.trtc_site_url)
        )
    )
}
