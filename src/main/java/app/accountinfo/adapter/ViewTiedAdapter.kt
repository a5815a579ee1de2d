/*
 * Shows tied service-provider rows inside the collapsible base holder. Each row is a
 * ViewTiedElement that pairs provider data with optional tariff settings. bind takes the title and
 * subtitle from the first two spoil fields of the provider data and sends counters clicks with the
 * provider's viewTiedService. The tariff-history button appears only when settings exist. The
 * nested field list merges the provider's inner fields with the settings' tariff fields in a
 * single UiNodeMetaAdapter.
 */
package app.accountinfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.UiNodeFormatter
import ru.valledex.lkkcomu.utils.extensions.show
import app.common.ui.view.toText
import app.meters.view.ContractsBaseHolderBinding
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.ActualSettingsAccrualsSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewTiedServiceProviderResponse
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ViewTiedElement

class ViewTiedAdapter(
    val onCountersClick: (data: ViewTiedServiceProviderResponse) -> Unit,
    val onTariffClick: (data: ActualSettingsAccrualsSubscriberResponse) -> Unit
) :
    RecyclerView.Adapter<ViewTiedAdapter.ViewTiedViewHolder>() {

    /**
     * Each element holds a pair: first the ViewTiedComposed, second an Optional of
     * ActualSettingsComposed.
     */
    private var items = listOf<ViewTiedElement>()

    override fun onBindViewHolder(holder: ViewTiedViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewTiedViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ContractsBaseHolderBinding.inflate(layoutInflater, parent, false)
        return ViewTiedViewHolder(binding)
    }

    /**
     * Swaps in the new list reference and rebinds every row, with no diffing.
     */
    fun setItems(items: List<ViewTiedElement>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewTiedViewHolder(val itemBinding: ContractsBaseHolderBinding) :
        BaseViewHolder<ViewTiedElement>(itemBinding) {
        override fun bind(item: ViewTiedElement) {
            super.bind(item)

            // Prepare fields
            val mainInfo = item.data.first.spoilUiNodeMetaFields
            // Index 0 gives the title and index 1 the subtitle, each shown as the formatter's
            // value part. A missing entry leaves that view's old text.
            val mainTitle = mainInfo.getOrNull(0)
            if (mainTitle != null) {
                itemBinding.title.text = UiNodeFormatter.format(itemView.context, mainTitle).second.toText()
            }
            val mainSubtitle = mainInfo.getOrNull(1)
            if (mainSubtitle != null) {
                itemBinding.subtitle.text =
                    UiNodeFormatter.format(itemView.context, mainSubtitle).second.toText()
            }

            // Counters button
            itemBinding.countersButton.setOnClickListener { v -> onCountersClick(item.data.first.viewTiedService) }

            // Collects the nested rows in order: provider inner fields first, then tariff fields.
            // For example, 3 inner and 2 tariff fields give 5 rows, with the tariff ones last.
            val innerFields: MutableList<UiNodeMeta> = ArrayList()

            // Prepare fields from inner view
            val data = item.data
            innerFields.addAll(data.first.innerUiNodeMetaFields)

            // Only the Optional's value is read, and null means there are no tariff settings.
            val actualSettingsComposed = data.second.value
            // Without settings the tariff button is hidden and its listener is cleared.
            if (actualSettingsComposed != null) {
                // History tariff button
                itemBinding.historyTariffButton.show()
                // The lambda captures actualSettingsComposed, so the callback receives the
                // settings of the row this holder was last bound to.
                itemBinding.historyTariffButton.setOnClickListener { v -> onTariffClick(actualSettingsComposed.actualSettings) }

                innerFields.addAll(actualSettingsComposed.tariffInfoUiNodeMetaFields)
            } else {
                itemBinding.historyTariffButton.visibility = View.GONE
                // Clearing the listener stops a recycled holder from sending a previous row's
                // settings.
                itemBinding.historyTariffButton.setOnClickListener(null)
            }

            // Prepare meta list
            if (innerFields.isNotEmpty()) {
                // A fresh adapter is built on each bind. When neither source has fields, the
                // recycler is detached from any adapter instead.
                val adapter = UiNodeMetaAdapter()
                itemBinding.innerFieldsRecycler.layoutManager = LinearLayoutManager(itemView.context)
                itemBinding.innerFieldsRecycler.adapter = adapter
                adapter.setItems(innerFields)
            } else {
                itemBinding.innerFieldsRecycler.adapter = null
            }
        }
    }
}
