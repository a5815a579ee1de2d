/*
 * Renders list entries that are LsInfoData as expandable cards. It reuses the indications card
 * binding but hosts the holder as a DetailsViewHolder. bind fills the title and subtitle from the
 * first two spoil nodes, opens or closes the inner section from isOpen, and lays out the inner
 * fields through a ThreeColumnAdapter, falling back to the helper text when there are none. A tap
 * on the title toggles the section and writes the new state back into the item's isOpen, so a
 * later bind restores it. An item with null inner fields is handed to onOpenPaymentItem instead.
 */
package app.history.payment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.UiNodeFormatter
import app.energy.account.util.ext.ErrorLogger
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import app.history.payment.details.items.DetailsViewHolder
import app.meters.view.PaymentsIndicationsCommonBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import ru.valledex.lkkomu.tmk.domain.entity.LsInfoData

class LsInfoDelegate(
    private val onOpenPaymentItem: (HistoryTypeListItem) -> Unit
) : AdapterDelegate<List<HistoryTypeListItem>>() {
    override fun isForViewType(items: List<HistoryTypeListItem>, position: Int): Boolean {
        // onBindViewHolder casts without checking and relies on this type test.
        return items[position] is LsInfoData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LsInfoViewHolder(
            PaymentsIndicationsCommonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        items: List<HistoryTypeListItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position] as LsInfoData
        (holder as LsInfoViewHolder).bind(item)
    }

    inner class LsInfoViewHolder(
        private val binding: PaymentsIndicationsCommonBinding
    ) : DetailsViewHolder<LsInfoData>(binding.root) {
        /**
         * Every visibility is set on both branches because holders are recycled between items.
         * Each text view is written only when its spoil node exists.
         */
        override fun bind(data: LsInfoData) {
            data.spoilUiNodes.getOrNull(0)?.let { field ->
                binding.titleTextView.text = ErrorLogger.clean(
                    UiNodeFormatter.format(
                        itemView.context,
                        field
                    ).value
                )
            }
            data.spoilUiNodes.getOrNull(1)?.let { field ->
                binding.subtitleTextView.text = ErrorLogger.clean(
                    UiNodeFormatter.format(
                        itemView.context,
                        field
                    ).value
                )
            }


            if (data.isOpen) {
                ViewUtils.visible(binding.innerFieldsCl)
            } else {
                ViewUtils.gone(binding.innerFieldsCl)
            }
            binding.titleContainer.setOnClickListener { onItemClick(binding, data, it) }
            // Null and empty inner fields both take the helper-text branch.
            if (!data.innerFields.isNullOrEmpty()) {
                with(binding.innerFieldsRecycler) {
                    layoutManager = LinearLayoutManager(itemView.context)
                    // A fresh ThreeColumnAdapter is attached on each bind, and no item decoration
                    // is added here.
                    val rowsAdapter = ThreeColumnAdapter()
                    rowsAdapter.setRows(data.innerFields.orEmpty())
                    adapter = rowsAdapter
                }
                ViewUtils.gone(binding.helperDataTv)
                ViewUtils.visible(binding.innerFieldsRecycler)
            } else {
                ViewUtils.visible(binding.helperDataTv)
                ViewUtils.gone(binding.innerFieldsRecycler)
            }

        }

        /**
         * Example: a card with two inner fields and isOpen false is tapped. The section becomes
         * visible, isOpen becomes true and the arrow turns to 90. A second tap reverts all three.
         * With innerFields null, only the callback runs and the section stays hidden.
         */
        private fun onItemClick(
            binding: PaymentsIndicationsCommonBinding,
            item: LsInfoData,
            view: View
        ) {
            val section = binding.innerFieldsCl
            if (ViewUtils.isVisible(section)) {
                ViewUtils.gone(section)
                // Writing isOpen back keeps the item in step with the view, since bind reads it
                // when the holder is rebound.
                item.isOpen = false
            } else {
                if (item.innerFields == null) {
                    onOpenPaymentItem(item)
                } else {
                    ViewUtils.visible(section)
                    item.isOpen = true
                }
            }
            updateArrow()
        }

        /**
         * This overrides the DetailsViewHolder hook. In this class it is called after a tap and
         * reads the section's visibility once it has changed.
         */
        override fun updateArrow() {
            val rotation = if (ViewUtils.isVisible(binding.innerFieldsCl)) 90f else 0f
            binding.arrowIv.rotation = rotation
        }
    }
}
