/*
 * Renders formed-info entries as collapsible cards whose body is a two-tab ViewPager. Tab 0 holds
 * the inner information and tab 1 the details. Tapping the title only shows or hides the body and
 * never calls back. Each bind installs a new pager adapter and swaps the page listener for one
 * tied to the current item; that listener calls onOpenPaymentItem when the details tab is selected
 * while the details are still null. When both element lists are null or empty, a no-data text is
 * shown in place of the pager.
 */
package app.history.payment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.meters.view.PaymentDocumentItemBinding
import app.common.ui.UiNodeFormatter
import app.ui.utils.ext.format
import app.ui.utils.ext.gone
import app.ui.utils.ext.isVisible
import app.ui.utils.ext.visible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import ru.valledex.lkkomu.tmk.domain.entity.ViewInfoFormed

class InfoFormedDelegate(
        private val onOpenPaymentItem: (HistoryTypeListItem) -> Unit
) : AdapterDelegate<List<HistoryTypeListItem>>() {
    override fun isForViewType(items: List<HistoryTypeListItem>, position: Int): Boolean {
        return items[position] is ViewInfoFormed
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val binding = PaymentDocumentItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return InfoFormedViewHolder(binding)
    }

    override fun onBindViewHolder(items: List<HistoryTypeListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as InfoFormedViewHolder).bind(items[position] as ViewInfoFormed)
    }

    inner class InfoFormedViewHolder(
            private val binding: PaymentDocumentItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The page listener attached on the last bind, kept so the next bind can detach it; null
         * after a bind that set up no pager.
         */
        private var detailsPageListener: ViewPager.OnPageChangeListener? = null

        fun bind(
                data: ViewInfoFormed
        ) {
            with(binding) {
                // spoilUiNodes may be null here; with no first node the title text is left as it
                // was.
                data.spoilUiNodes?.getOrNull(0)?.let { spoil ->
                    titleTextView.text =
                            UiNodeFormatter
                                    .format(itemView.context, spoil)
                                    .value
                                    .format()
                }
                // Unlike the counter card, toggling here never requests data; loading is triggered
                // only from the pager listener.
                titleContainer.setOnClickListener {
                    if (innerFieldsCl.isVisible()) innerFieldsCl.gone() else innerFieldsCl.visible()
                    updateArrowRotation()
                }
                if (data.isOpen) innerFieldsCl.visible() else innerFieldsCl.gone()
                detailsPageListener?.let { viewPager.removeOnPageChangeListener(it) }
                detailsPageListener = null
                // The pager is shown when either list has content. For example, with inner
                // elements present and details null, tab 0 shows the information and selecting tab
                // 1 triggers a load.
                if (!data.informationDetailsElements.isNullOrEmpty() || !data.informationInnerElements.isNullOrEmpty()) {
                    tvNoData.gone()
                    viewPager.adapter = InfoPagerAdapter(data, itemView.context)
                    // The listener from the previous bind is removed above, so only the current
                    // item's listener is attached.
                    val listener = DetailsPageListener(data, this@InfoFormedDelegate)
                    detailsPageListener = listener
                    viewPager.addOnPageChangeListener(listener)
                    // Tab titles come from InfoPagerAdapter.getPageTitle.
                    paymentDocumentTabLayout.setupWithViewPager(viewPager)
                    // The listener is already attached at this point, so a page-selected event for
                    // tab 1 reaches it.
                    if (data.isOpenOnDetails) viewPager.currentItem = 1
                } else tvNoData.visible()
            }
        }

        // Requests the details when their tab is opened before they were loaded.
        private inner class DetailsPageListener(
                private val formed: ViewInfoFormed,
                private val delegate: InfoFormedDelegate
        ) : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            /**
             * Fires only for position 1 and only while informationDetailsElements is null; once
             * details are loaded and the item is rebound with them, selecting the tab requests
             * nothing.
             */
            override fun onPageSelected(position: Int) {
                if (formed.informationDetailsElements == null && position == 1) delegate.onOpenPaymentItem.invoke(formed)
            }

        }

        /**
         * 90f when the body is visible and 0f when hidden; called after each toggle.
         */
        private fun updateArrowRotation() {
            with(binding) {
                arrowIv.rotation = if (innerFieldsCl.isVisible()) 90f else 0f
            }
        }

    }
}
