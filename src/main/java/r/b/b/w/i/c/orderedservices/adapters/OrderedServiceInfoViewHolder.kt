/*
 * A ServiceInfoHolder for ordered-service detail rows whose title shows the entry's current status
 * name instead of the default title.
 */
package r.b.b.w.i.c.orderedservices.adapters

import android.view.View
import app.catalog.order.service.adapter.ServiceInfoHolder
import kotlinx.android.synthetic.main.item_ordered_service_20_info.view.*
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

internal class OrderedServiceInfoViewHolder(
		view: View,
		onPaymentClick: Function2<VlData, DogovorInfo, Unit>,
		onBillPrintClick: Function1<Long, Unit>
) : ServiceInfoHolder(view, onPaymentClick, onBillPrintClick) {
	override fun bindTitle(item: VlData) {
		itemView.tvOrderedServiceItemStatus.text = item.currStatus.nmStatus
	}
}
