/*
 * Shows a list of InformationDetailsElement entries, one expandable row per entry. Each row shows
 * a formatted title, a nested NodesAdapter list built from the entry's data, and a
 * PaymentDocumentsAdapter list built from its childData. setItems replaces the whole list, and
 * each bind rebuilds the nested adapters or detaches them when their source is null, so recycled
 * holders keep nothing from their last item.
 */
package app.payments.history.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.info.nodes.NodesAdapter
import app.common.ui.UiNodeFormatter
import app.core.utils.extensions.getDrawable
import ru.valledex.lkkcomu.utils.extensions.inflate
import app.history.payment.details.PaymentDocumentsAdapter
import app.history.payment.details.items.ExpandableViewHolder
import app.ui.sites.DividerItemDecoration
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.InformationDetailsElement

internal class DetailsInformationAdapter : RecyclerView.Adapter<DetailsInformationAdapter.DetailsInformationViewHolder>() {

    /**
     * Starts empty, so the adapter reports zero rows until setItems is called.
     */
    private var items: List<InformationDetailsElement> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsInformationViewHolder {
        return DetailsInformationViewHolder(
            parent.inflate(R.layout.item_operation_history_payment_documents_information_details_view)
        )
    }

    override fun onBindViewHolder(holder: DetailsInformationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Replaces the list reference and refreshes every row with notifyDataSetChanged; no diffing is
     * done.
     */
    fun setItems(items: List<InformationDetailsElement>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Finds the title and both nested lists once per holder; later binds reuse these references.
     */
    inner class DetailsInformationViewHolder(item: View) : ExpandableViewHolder(item) {

        private val titleView: TextView = itemView.findViewById(R.id.titleTextView)
        private val innerFieldsView: RecyclerView = itemView.findViewById(R.id.innerFieldsRecycler)
        private val servicesView: RecyclerView = itemView.findViewById(R.id.innerFieldsRecyclerServices)

        fun bind(data: InformationDetailsElement) {
            // Called at the start of every bind, before any content is set.
            setupToggle()
            // Only the first spoil node becomes the title. If it is missing, the title is cleared.
            titleView.text = null
            data.spoilUiNodes?.getOrNull(0)
                ?.let { UiNodeFormatter.format(itemView.context, it).value.also { titleView.text = it } }
            val fields = data.data
            // A null data field clears the NodesAdapter on a recycled holder.
            if (fields != null) {
                // A fresh layout manager and NodesAdapter are made for each bind.
                innerFieldsView.layoutManager = LinearLayoutManager(itemView.context)
                innerFieldsView.adapter = NodesAdapter().apply {
                    setNodes(fields)
                }
            } else {
                innerFieldsView.adapter = null
            }

            // childData is handled like data: when it is null, the services list loses the adapter
            // from the previous item.
            val childData = data.childData
            if (childData != null) {
                servicesView.layoutManager = LinearLayoutManager(itemView.context)
                // The divider is added once per holder, the first time it is bound with childData.
                if (servicesView.itemDecorationCount == 0) {
                    servicesView.addItemDecoration(createDividerDecoration())
                }
                // The items are assigned before the adapter is attached, so the list shows them on
                // its first layout.
                val adapter = PaymentDocumentsAdapter()
                adapter.items = childData
                servicesView.adapter = adapter
            } else {
                servicesView.adapter = null
            }
        }

        /**
         * Builds a divider from the default grey drawable for the nested services list.
         */
        private fun createDividerDecoration(): DividerItemDecoration {
            return DividerItemDecoration(getDrawable(itemView.context, R.drawable.divider_default_grey))
        }
    }
}
