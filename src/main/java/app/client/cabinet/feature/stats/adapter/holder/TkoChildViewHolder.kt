package app.client.cabinet.feature.stats.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.client.cabinet.feature.fields.adapter.FieldsAdapter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItemChild
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder

/**
 * One block of a TKO period's charges on its details page: the block's title and its fields.
 */
class TkoChildViewHolder(view: View) : SimpleViewHolder<StatsTkoChargedItemChild>(view) {

    /**
     * Payloads are not used: every bind redraws the whole block.
     */
    override fun bind(item: StatsTkoChargedItemChild, payloads: List<Any>) {
        // A null title shows as empty, so a recycled row never keeps an earlier block's title.
        containerView.findViewById<TextView>(R.id.statsChildTitle).text = item.title.orEmpty()
        FieldsAdapter.fill(containerView.findViewById<LinearLayout>(R.id.statsChildFields), item.innerFields)
    }
}
