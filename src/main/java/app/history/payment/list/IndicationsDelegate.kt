/*
 * Renders list entries that are LsInfoIndicationsData as expandable cards inside an
 * adapter-delegate RecyclerView list. The delegate claims positions by a type check, inflates the
 * shared indications binding and hands each item to IndicationsViewHolder.bind. bind fills the
 * title and subtitle from the first two spoil nodes, sets the inner section's visibility from
 * isOpen and fills the nested rows. Tapping the title toggles the section, or, when the item has
 * no inner fields at all, passes the item to the onOpenPaymentItem callback instead. The arrow is
 * then rotated to match.
 */
package app.history.payment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.sites.DividerItemDecoration
import app.common.ui.UiNodeFormatter
import app.energy.account.util.ext.ErrorLogger
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import app.meters.view.PaymentsIndicationsCommonBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import ru.valledex.lkkomu.tmk.domain.entity.LsInfoIndicationsData

class IndicationsDelegate(
    private val onOpenPaymentItem: (HistoryTypeListItem) -> Unit
): AdapterDelegate<List<HistoryTypeListItem>>() {
    override fun isForViewType(items: List<HistoryTypeListItem>, position: Int): Boolean {
        // The cast in onBindViewHolder relies on this check, because the delegate manager binds a
        // position only with the delegate that claimed it.
        return items[position] is LsInfoIndicationsData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return IndicationsViewHolder(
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
        val item = items[position] as LsInfoIndicationsData
        (holder as IndicationsViewHolder).bind(item)
    }

    inner class IndicationsViewHolder(
        private val binding: PaymentsIndicationsCommonBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This runs on every bind of a recycled holder, so each visibility is set on both
         * branches. The text views are written only when the matching spoil node exists.
         */
        fun bind(data: LsInfoIndicationsData) {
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
            // The listener is replaced on each bind so that it captures the current item.
            binding.titleContainer.setOnClickListener { onItemClick(binding, data, it) }
            if (!data.innerFields.isNullOrEmpty()) {
                // A new layout manager and a new VerticalRowsAdapter are created on every bind
                // that has rows.
                with(binding.innerFieldsRecycler) {
                    layoutManager = LinearLayoutManager(itemView.context)
                    // The divider is added once per holder, the first time it is bound with rows.
                    if (itemDecorationCount == 0) addItemDecoration(createDivider())
                    val rowsAdapter = VerticalRowsAdapter()
                    rowsAdapter.setRows(data.innerFields.orEmpty())
                    adapter = rowsAdapter
                }
                ViewUtils.gone(binding.helperDataTv)
                ViewUtils.visible(binding.innerFieldsRecycler)
            } else {
                // Null or empty inner fields show the helper text in place of the rows.
                ViewUtils.visible(binding.helperDataTv)
                ViewUtils.gone(binding.innerFieldsRecycler)
            }

        }

        /**
         * Example: with the section hidden and innerFields null, the callback runs and the section
         * stays hidden. With innerFields an empty list, the section opens and shows the helper
         * text.
         */
        private fun onItemClick(
            binding: PaymentsIndicationsCommonBinding,
            item: LsInfoIndicationsData,
            view: View
        ) {
            val section = binding.innerFieldsCl
            if (ViewUtils.isVisible(section)) {
                ViewUtils.gone(section)
            } else {
                if (item.innerFields == null) {
                    onOpenPaymentItem(item)
                } else {
                    ViewUtils.visible(section)
                }
            }
            updateArrow()
        }

        /**
         * Visibility is read after the toggle, so 90 degrees marks an open section and 0 marks a
         * closed one.
         */
        private fun updateArrow() {
            val rotation = if (ViewUtils.isVisible(binding.innerFieldsCl)) 90f else 0f
            binding.arrowIv.rotation = rotation
        }

        private fun createDivider() = DividerItemDecoration(
            ResourceUtils.getDrawable(itemView.context, R.drawable.divider_default_grey)
        )
    }
}
