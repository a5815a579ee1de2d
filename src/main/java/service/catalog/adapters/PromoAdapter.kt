/*
 * Adapter for a promo image carousel. With two or more promos it reports Int.MAX_VALUE rows and
 * maps each position back onto the list by remainder, so scrolling has no end. With one promo, or
 * none, it shows them as they are. Each row loads its promo image and reports taps through
 * onPromoClick.
 */
package service.catalog.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.view.custom.ImageViewSVG

class PromoAdapter(private val onPromoClick: (CrmServicePromo20) -> Unit) : RecyclerView.Adapter<PromoAdapter.PromoViewHolder>() {

    private var promos: List<CrmServicePromo20> = listOf()

    fun indexOfPromo(promo: CrmServicePromo20) = promos.indexOf(promo)

    // More than one promo is shown as an endless carousel
    override fun getItemCount() = if (promos.size > 1) Int.MAX_VALUE else promos.size

    /**
     * Gives a large count for a scrolling range: three promos give 3000. One promo, or none, gives
     * 1.
     */
    fun getVirtualCount() = if (promos.size > 1) promos.size * 1000 else 1

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        // For example, with 3 promos, position 7 binds promos[1]. promos is never empty here,
        // because the item count is 0 when it is.
        val index = position % promos.size
        holder.bind(promos[index])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        return PromoViewHolder(parent.inflate(R.layout.item_catalog_promo))
    }

    /**
     * Replaces the whole list and redraws every row. indexOfPromo then searches the new list.
     */
    fun setPromos(value: List<CrmServicePromo20>) {
        promos = value
        notifyDataSetChanged()
    }

    inner class PromoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(crmPromoService20: CrmServicePromo20) {
            itemView.findViewById<ImageViewSVG>(R.id.tv_service_promo).let { view ->
                view.loadImage(null, crmPromoService20.imgUrl)
                view.setOnClickListener { onPromoClick(crmPromoService20) }
            }
        }
    }
}
