/*
 * Binds a fixed list of sites to rows that each show a provider logo and the site name. A tap on a
 * row reports that row's site through onItemClick. The list is taken at construction and never
 * changes here, so the item count is always its size.
 */
package app.ui.sites

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R.drawable as DrawableRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.resources.Site

internal class SiteAdapter(
    private val sites: List<Site>,
    private val onItemClick: (Site) -> Unit
) : RecyclerView.Adapter<SiteAdapter.SiteViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        return SiteViewHolder(ViewUtils.inflate(parent, LayoutIds.itemSite))
    }

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        return holder.bind(sites[position], onItemClick)
    }

    override fun getItemCount(): Int {
        return sites.size
    }

    internal inner class SiteViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v) {

        fun bind(site: Site, onItemClick: (Site) -> Unit) {
            // Only the nine providers named here have a logo; any other provider throws
            // NotImplementedError while its row is being bound.
            val image = when (site.provider) {
                Provider.ALT -> DrawableRes.logoAlt
                Provider.UFA -> DrawableRes.logoUfa
                Provider.SAR -> DrawableRes.logoSar
                Provider.TMK -> DrawableRes.logoTmk
                Provider.TRTC -> DrawableRes.logoTrtc
                Provider.VLD -> DrawableRes.logoVld
                Provider.VLG -> DrawableRes.logoVlg
                Provider.MOE -> DrawableRes.logoMoe
                Provider.MES -> DrawableRes.logoMes
                else -> {
                    throw NotImplementedError("This provider not implemented yet")
                }
            }
            // The views are looked up on every bind because the holder keeps no references to
            // them.
            itemView.findViewById<ImageView>(IdRes.siteIcon).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    image
                )
            )
            itemView.findViewById<TextView>(IdRes.siteName).text = site.name
            // The listener is replaced on each bind, so a recycled row reports the site it was
            // most recently bound to.
            itemView.setOnClickListener {
                onItemClick(site)
            }
        }
    }
}
