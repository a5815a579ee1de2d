package app.client.cabinet.feature.stats.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.client.cabinet.feature.fields.adapter.FieldsAdapter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItemChild
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder

/**
 * One block of a MOE period's charges on its details page: the block's title and its fields.
 */
class MoeChildViewHolder(view: View) : SimpleViewHolder<StatsMoeChargedItemChild>(view) {

    override fun bind(item: StatsMoeChargedItemChild, payloads: List<Any>) {
        containerView.findViewById<TextView>(R.id.statsChildTitle).text = item.title.orEmpty()
        // fill clears the container first, so rebinding a reused holder does not stack rows.
        FieldsAdapter.fill(containerView.findViewById<LinearLayout>(R.id.statsChildFields), item.innerFields)
    }
}
