/*
 * Shows a list of rows where each row is a list of UiNodeMeta laid out in three text columns.
 * setRows replaces the whole list and redraws every row. Each holder formats its nodes with
 * UiNodeFormatter and format() before setting them as text.
 */
package app.history.payment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.UiNodeFormatter
import app.ui.utils.ext.format
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

class ThreeColumnAdapter : RecyclerView.Adapter<ThreeColumnAdapter.TripleRowViewHolder>() {

    /**
     * The list is kept by reference and replaced whole; there is no per-row update.
     */
    private var rows: List<List<UiNodeMeta>> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripleRowViewHolder {
        val context = parent.context
        return TripleRowViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_operation_history_payments_intenal_tripple,
                                parent, false)
        )
    }

    /**
     * No diffing: notifyDataSetChanged rebinds every visible row.
     */
    fun setRows(value: List<List<UiNodeMeta>>) {
        rows = value
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TripleRowViewHolder, position: Int) {
        holder.bind(rows[position])
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    inner class TripleRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The three column views are looked up once per holder, not on each bind.
         */
        private val firstText: TextView = itemView.findViewById(R.id.firstTv)
        private val secondText: TextView = itemView.findViewById(R.id.secondTv)
        private val thirdText: TextView = itemView.findViewById(R.id.thirdTv)

        fun bind(data: List<UiNodeMeta>) {
            // Columns past the row's size are left empty; nodes after the third are ignored.
            firstText.text = null
            secondText.text = null
            thirdText.text = null
            // Clearing first means a recycled holder shows no stale text. For example, a row of
            // two nodes fills the first and second columns and leaves the third empty.
            data.getOrNull(0)?.let { datum ->
                UiNodeFormatter.format(itemView.context, datum)
                        .value
                        .format()
                        .let(firstText::setText)
            }
            data.getOrNull(1)?.let { datum ->
                UiNodeFormatter.format(itemView.context, datum)
                        .value
                        .format()
                        .let(secondText::setText)
            }
            data.getOrNull(2)?.let { datum ->
                UiNodeFormatter.format(itemView.context, datum)
                        .value
                        .format()
                        .let(thirdText::setText)
            }
        }
    }
}
