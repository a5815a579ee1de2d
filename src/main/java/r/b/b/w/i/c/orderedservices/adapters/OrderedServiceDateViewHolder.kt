/*
 * Shows one date group of ordered services: the header holds the formatted request date, and
 * tapping it collapses or expands a nested list of VlData entries. The nested list is drawn by an
 * OrderedServiceInfoAdapter that gets the payment and bill-print callbacks passed to this holder.
 * bindItem sets the date and refills the nested list each time the holder is bound.
 */
package r.b.b.w.i.c.orderedservices.adapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.DateFormatter
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import kotlinx.android.synthetic.main.item_ordered_service_20_date_header.view.*
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class OrderedServiceDateViewHolder(
		view: View,
		onPaymentClick: Function2<VlData, DogovorInfo, Unit>,
		onBillPrintClick: Function1<Long, Unit>
) : RecyclerView.ViewHolder(view) {

	/**
	 * Lazy, so each holder builds one inner adapter on first use and reuses it when the holder is
	 * recycled for another date.
	 */
	private val infoAdapter: OrderedServiceInfoAdapter by lazy {
		OrderedServiceInfoAdapter(onPaymentClick, onBillPrintClick)
	}

	init {
		itemView.llOrderedServiceItemHeader.setOnClickListener { toggleInfoVisibility() }
	}

	// Collapses or expands the details and turns the arrow icon to match
	private fun toggleInfoVisibility() {
		val orderedServiceInfoContainer = itemView.ordered_service_info_container
		if (ViewUtils.isVisible(orderedServiceInfoContainer)) {
			ViewUtils.hide(orderedServiceInfoContainer)
			// 270 degrees marks the collapsed state and 0 the expanded one.
			itemView.ivOrderedServiceItemState.rotation = 270f
		} else if (orderedServiceInfoContainer.visibility == View.GONE) {
			ViewUtils.show(orderedServiceInfoContainer)
			itemView.ivOrderedServiceItemState.rotation = 0f
		}
	}

	fun bindItem(item: OrderedService20Item) {
		itemView.tvOrderedServiceItemDate.text = DateFormatter.format(item.dtRequest)
		setupInfoList(item)
	}

	private fun setupInfoList(item: OrderedService20Item) {
		// The layout manager and adapter are set again on every bind, so a recycled holder always
		// points the nested list at its own adapter.
		val orderedServiceInfoList = itemView.rvOrderedServiceInfoList
		orderedServiceInfoList.layoutManager = LinearLayoutManager(itemView.context)
		orderedServiceInfoList.adapter = infoAdapter

		infoAdapter.setItems(item.vlData)
		// The whole nested list is redrawn, since the new item's entries may differ from those of
		// the item this holder showed before.
		infoAdapter.notifyDataSetChanged()
	}
}
