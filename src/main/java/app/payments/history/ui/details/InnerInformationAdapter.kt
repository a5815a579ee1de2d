/*
 * Shows a list of InformationInnerElement entries, one expandable row per entry, each with a
 * formatted title and a nested NodesAdapter list of its innerElements. setItems swaps the whole
 * list and redraws every row. Each bind clears or rebuilds the title and the nested list, so a
 * recycled holder keeps nothing from its previous item.
 */
package app.payments.history.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.info.nodes.NodesAdapter
import app.common.ui.UiNodeFormatter
import ru.valledex.lkkcomu.utils.extensions.inflate
import app.history.payment.details.items.ExpandableViewHolder
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.InformationInnerElement

class InnerInformationAdapter : RecyclerView.Adapter<InnerInformationAdapter.InnerInformationViewHolder>() {

    /**
     * Holds the entries currently shown; starts empty, so getItemCount returns zero until setItems
     * is called.
     */
    private var items: List<InformationInnerElement> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerInformationViewHolder {
        return InnerInformationViewHolder(
            parent.inflate(R.layout.item_operation_history_payment_documents_information_info_view)
        )
    }

    override fun onBindViewHolder(holder: InnerInformationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Keeps the given list reference as is and calls notifyDataSetChanged, so every visible row is
     * rebound without diffing.
     */
    fun setItems(items: List<InformationInnerElement>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the title and nested list views once per holder and reuses them on every bind.
     */
    inner class InnerInformationViewHolder(item: View) : ExpandableViewHolder(item) {

        private val titleView: TextView = itemView.findViewById(R.id.titleTextView)
        private val innerFieldsView: RecyclerView = itemView.findViewById(R.id.innerFieldsRecycler)

        fun bind(data: InformationInnerElement) {
            // Runs before the content is set on every bind.
            setupToggle()
            // The title comes from the first spoil node only. A null or empty node list clears the
            // title.
            titleView.text = null
            data.spoilUiNodes?.getOrNull(0)
                ?.let { UiNodeFormatter.format(itemView.context, it).value.also { titleView.text = it } }
            // When innerElements is null, the adapter from a previously bound item is detached.
            // A recycled holder then shows no nested rows.
            if (data.innerElements != null) {
                // A new layout manager and NodesAdapter are created on every bind that has
                // innerElements.
                innerFieldsView.layoutManager = LinearLayoutManager(itemView.context)
                innerFieldsView.adapter = NodesAdapter().apply {
                    setNodes(data.innerElements)
                }
            } else {
                innerFieldsView.adapter = null
            }
        }
    }
}
