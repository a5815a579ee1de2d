/*
 * Keeps VlDataAdapter's data handling but inflates the ordered-service info layout and creates
 * OrderedServiceInfoViewHolder rows, handing on the payment and bill-print callbacks it was given.
 */
package r.b.b.w.i.c.orderedservices.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.client.core.R
import app.catalog.order.service.adapter.VlDataAdapter
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

internal class OrderedServiceInfoAdapter(
		onPaymentClick: Function2<VlData, DogovorInfo, Unit>,
		onBillPrintClick: Function1<Long, Unit>
) : VlDataAdapter(onPaymentClick, onBillPrintClick) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedServiceInfoViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		// The attach flag is false because RecyclerView adds the row view to the parent itself.
		return OrderedServiceInfoViewHolder(
				layoutInflater.inflate(R.layout.item_ordered_service_20_info, parent, false),
				onPaymentClick,
				onBillPrintClick
		)
	}
}
