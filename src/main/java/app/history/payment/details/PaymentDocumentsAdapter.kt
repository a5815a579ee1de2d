/*
 * Lists ChildData entries as expandable rows. Each row shows a title built from its first spoil
 * field, and tapping the title reveals a nested list of the row's inner elements. Assigning items
 * replaces the whole list and redraws every row. On each bind the holder rebuilds the title, the
 * toggle listener and the nested adapter from the new data.
 */
package app.history.payment.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.payment.details.items.ExpandableViewHolder
import account.info.nodes.NodesAdapter
import app.common.ui.UiNodeFormatter
import app.ui.utils.ext.format
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.ChildData

class PaymentDocumentsAdapter : RecyclerView.Adapter<PaymentDocumentsAdapter.PaymentDocumentViewHolder>() {

    var items: List<ChildData> = emptyList()
        set(value){
            field = value
            // The setter cannot tell which rows changed, so it triggers a full refresh with no
            // per-item diff.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentDocumentViewHolder =
            PaymentDocumentViewHolder(
                    parent.inflate(
                            R.layout.item_operation_history_payment_documents_information_details_services, false
                    )
            )

    override fun onBindViewHolder(holder: PaymentDocumentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size


    inner class PaymentDocumentViewHolder(view: View) : ExpandableViewHolder(view) {

        val titleView = itemView.findViewById<TextView>(R.id.titleTextView)
        val innerFieldsRecycler = itemView.findViewById<RecyclerView>(R.id.innerFieldsRecycler)

        fun bind(data: ChildData) {
            // The click listener is attached again on every bind, replacing the one set for the
            // previous row.
            setupToggle()
            // Only the first spoil field feeds the title; with a null or empty list the title is
            // cleared.
            titleView.text = null
            data.spoilFields?.firstOrNull()?.let { node ->
                titleView.text = UiNodeFormatter.format(itemView.context, node).value.format()
            }
            // With no inner elements the nested recycler's adapter is cleared, so a recycled holder
            // shows no nodes from a previous row.
            if (!data.innerElements.isNullOrEmpty()) {
                // A new layout manager and NodesAdapter are created for each bind, so the nested
                // list holds only this row's inner elements.
                innerFieldsRecycler.layoutManager = LinearLayoutManager(itemView.context)
                innerFieldsRecycler.adapter = NodesAdapter().apply {
                    setNodes(data.innerElements.orEmpty())
                }
            } else {
                innerFieldsRecycler.adapter = null
            }
        }

    }
}
