/*
 * Shows outer rows, each holding its own nested vertical RecyclerView whose items are that row's
 * UiNodeMeta, handed to NodesAdapter. HistoryCounterDelegate uses it for a card's inner fields.
 */
package app.history.payment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.info.nodes.NodesAdapter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

class VerticalRowsAdapter : RecyclerView.Adapter<VerticalRowsAdapter.NestedRowViewHolder>() {

    private var rows: List<List<UiNodeMeta>> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedRowViewHolder {
        val context = parent.context

        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_operation_history_payments_intenal_vertical, parent, false)

        return NestedRowViewHolder(view)
    }

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun setRows(value: List<List<UiNodeMeta>>) {
        rows = value
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NestedRowViewHolder, position: Int) {
        holder.bind(rows[position])
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    inner class NestedRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val recycler: RecyclerView = itemView.findViewById(R.id.recycler)

        /**
         * Each bind creates a new layout manager and NodesAdapter, so nested list state is not
         * carried over when a holder is reused for another row.
         */
        fun bind(data: List<UiNodeMeta>) {
            recycler.layoutManager = LinearLayoutManager(itemView.context)
            recycler.adapter = NodesAdapter().also { adapter -> adapter.setNodes(data) }
        }
    }
}
