/*
 * Shows personal-account rows from a list of LsInfoComposed, each using the collapsible base
 * holder. setItems replaces the whole list and rebinds every row. Each bind fills the title and
 * subtitle from the first two spoil fields. It routes the tariff-history and counters buttons to
 * the constructor callbacks, passing the row's item. It also builds a fresh nested
 * UiNodeMetaAdapter for the inner fields.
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
import ru.valledex.lkkomu.tmk.domain.entity.account_info.LsInfoComposed

class LsInfoAdapter(
    val onCountersClick: (LsInfoComposed) -> Unit,
    val onTariffClick: (LsInfoComposed) -> Unit
) :
    RecyclerView.Adapter<LsInfoAdapter.LsInfoViewHolder>() {

    /**
     * Only ever reassigned by setItems, never changed in place, and empty until the first call.
     */
    private var items = listOf<LsInfoComposed>()

    override fun onBindViewHolder(holder: LsInfoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LsInfoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ContractsBaseHolderBinding.inflate(layoutInflater, parent, false)
        return LsInfoViewHolder(binding)
    }

    fun setItems(items: List<LsInfoComposed>) {
        this.items = items
        // Every row is rebound, because no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class LsInfoViewHolder(val itemBinding: ContractsBaseHolderBinding) :
        BaseViewHolder<LsInfoComposed>(itemBinding) {
        override fun bind(item: LsInfoComposed) {
            super.bind(item)

            // Подготовка полей из основного раздела списка контрактов
            val mainInfo = item.spoilUiNodeMetaFields
            // Index 0 feeds the title and index 1 the subtitle, and only the formatted value part
            // (second) is shown. A list with a single field leaves the subtitle text as it was.
            val mainTitle = mainInfo.getOrNull(0)
            if (mainTitle != null) {
                itemBinding.title.text = UiNodeFormatter.format(itemView.context, mainTitle).second.toText()
            }
            val mainSubtitle = mainInfo.getOrNull(1)
            if (mainSubtitle != null) {
                itemBinding.subtitle.text =
                    UiNodeFormatter.format(itemView.context, mainSubtitle).second.toText()
            }

            // Подготовка полей вложенного списка контрактов
            itemBinding.historyTariffButton.show()
            // These callbacks capture this row's item, so rebinding a recycled holder replaces
            // them with the new row's.
            itemBinding.historyTariffButton.setOnClickListener { v -> onTariffClick(item) }
            itemBinding.countersButton.setOnClickListener { v -> onCountersClick(item) }

            val innerFields = item.innerUiNodeMetaFields
            // With no inner fields the title is hidden and the nested list is cleared.
            if (innerFields.isNotEmpty()) {
                itemBinding.innerFieldsTitle.show()
                itemBinding.innerFieldsTitle.text = item.innerTitle
                // A new nested adapter and layout manager are created on each bind rather than
                // reused.
                val adapter = UiNodeMetaAdapter()
                itemBinding.innerFieldsRecycler.layoutManager = LinearLayoutManager(itemView.context)
                itemBinding.innerFieldsRecycler.adapter = adapter
                adapter.setItems(innerFields)
            } else {
                itemBinding.innerFieldsTitle.visibility = View.GONE
                itemBinding.innerFieldsRecycler.adapter = null
            }
        }
    }
}
