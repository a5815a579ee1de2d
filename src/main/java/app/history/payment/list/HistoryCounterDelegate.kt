/*
 * Renders counter history entries as collapsible cards: the first two spoil nodes fill the title
 * and subtitle, and tapping the title shows or hides a block of inner rows. If the inner rows are
 * still null when the card is tapped, it does not expand. Instead it passes the item to
 * onOpenPaymentItem, so the caller can load them and rebind. Rows that are present go into a
 * nested list backed by VerticalRowsAdapter; otherwise a helper text takes their place. The
 * arrow's rotation is recomputed after each tap.
 */
package app.history.payment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.meters.view.PaymentsIndicationsCommonBinding
import app.ui.sites.DividerItemDecoration
import app.common.ui.UiNodeFormatter
import app.client.core.common.util.ResourceUtils
import app.ui.utils.ext.format
import app.ui.utils.ext.gone
import app.ui.utils.ext.isVisible
import app.ui.utils.ext.visible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import ru.valledex.lkkomu.tmk.domain.entity.ViewHistoryCounterData

/**
 * Claims every position whose item is a ViewHistoryCounterData; the same onOpenPaymentItem
 * callback is shared by all five delegates of PaymentHistoryAdapter.
 */
class HistoryCounterDelegate(private val onOpenPaymentItem: (HistoryTypeListItem) -> Unit) : AdapterDelegate<List<HistoryTypeListItem>>() {
    override fun isForViewType(items: List<HistoryTypeListItem>, position: Int): Boolean {
        return items[position] is ViewHistoryCounterData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val binding = PaymentsIndicationsCommonBinding.inflate(LayoutInflater.from(context), parent, false)
        return CounterViewHolder(binding)
    }

    /**
     * The casts hold because this runs only for positions that isForViewType matched; payloads are
     * ignored, so every rebind redraws the whole card.
     */
    override fun onBindViewHolder(items: List<HistoryTypeListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as CounterViewHolder).bind(items[position] as ViewHistoryCounterData)
    }

    inner class CounterViewHolder(private val binding: PaymentsIndicationsCommonBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: ViewHistoryCounterData
        ) {
            // Node 0 becomes the title and node 1 the subtitle; getOrNull skips a missing node
            // instead of throwing, leaving that text view untouched.
            val spoilUiNodes = data.spoilUiNodes
            spoilUiNodes.getOrNull(0)?.let {
                UiNodeFormatter
                        .format(itemView.context, it)
                        .value
                        .format()
                        .let(binding.titleTextView::setText)
            }
            spoilUiNodes.getOrNull(1)?.let {
                UiNodeFormatter
                        .format(itemView.context, it)
                        .value
                        .format()
                        .let(binding.subtitleTextView::setText)
            }

            // The expanded state comes from the item on every bind, so a recycled holder does not
            // keep the previous card's visibility.
            if (data.isOpen) {
                with(binding.innerFieldsCl) {
                    visible()
                }
            } else {
                with(binding.innerFieldsCl) {
                    gone()
                }
            }

            with(binding) {
                // The listener is replaced on each bind and captures the current data, so a tap
                // always refers to the item now shown.
                titleContainer.setOnClickListener {
                    with(innerFieldsCl) {
                        if (isVisible()) {
                            gone()
                        } else {
                            // Inner fields not loaded yet: ask for them instead of expanding.
                            data.innerFields?.let {
                                visible()
                            } ?: onOpenPaymentItem.invoke(data)
                        }
                    }
                    // Runs after the toggle, so the arrow reads the new visibility.
                    updateArrowRotation()
                }
            }

            // An empty list is treated like null: for innerFields = emptyList(), takeIf yields
            // null, so the recycler is hidden and the helper text is shown. A tap still expands
            // the block, because the click check only tests for null.
            data.innerFields?.takeIf { it.isNotEmpty() }?.also {
                binding.innerFieldsRecycler.apply {
                    layoutManager = LinearLayoutManager(itemView.context)
                    // The divider is added once per holder, the first time it is bound with rows.
                    if (itemDecorationCount == 0) addItemDecoration(createDividerDecoration())
                    // A fresh adapter is built on each bind, while the layout manager is also
                    // reassigned each time.
                    adapter = VerticalRowsAdapter().also { adapter -> adapter.setRows(it) }
                }.visible()
                binding.helperDataTv.gone()
            } ?: binding.run {
                innerFieldsRecycler.gone()
                helperDataTv.visible()
            }
        }

        /**
         * 90f when the inner block is visible and 0f when hidden; it reads the current visibility,
         * so it must follow any change to it.
         */
        private fun updateArrowRotation() {
            with(binding) {
                arrowIv.rotation = if (innerFieldsCl.isVisible()) {
                    90f
                } else {
                    0f
                }
            }
        }

        /**
         * Wraps the grey divider drawable in a DividerItemDecoration; only called while the
         * recycler has no decoration yet.
         */
        private fun createDividerDecoration(): DividerItemDecoration {
            val context = itemView.context
            val divider = ResourceUtils.getDrawable(context, R.drawable.divider_default_grey)
            return DividerItemDecoration(divider)
        }
    }
}
