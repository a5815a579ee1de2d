/*
 * Top-level list of ordered services grouped by date: each OrderedService20Item becomes one
 * OrderedServiceDateViewHolder. The holder receives the payment and bill-print callbacks for its
 * nested detail list.
 */
package r.b.b.w.i.c.orderedservices.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.core.R
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class OrderedServiceListAdapter(
		private val onPaymentClick: Function2<VlData, DogovorInfo, Unit>,
		private val onBillPrintClick: Function1<Long, Unit>
) : RecyclerView.Adapter<OrderedServiceDateViewHolder>() {
	private var items: List<OrderedService20Item> = emptyList()

	/**
	 * Only swaps the list reference; the caller must notify the adapter afterwards, or the screen
	 * keeps the old rows.
	 */
	fun setItems(items: List<OrderedService20Item>) {
		this.items = items
	}

	override fun onBindViewHolder(holder: OrderedServiceDateViewHolder, position: Int) {
		// position runs from 0 to items.size minus one, matching getItemCount.
		val item = items[position]
		holder.bindItem(item)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedServiceDateViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		return OrderedServiceDateViewHolder(
				layoutInflater.inflate(R.layout.item_ordered_service_20_date_header, parent, false),
				onPaymentClick,
				onBillPrintClick
		)
	}

	override fun getItemCount(): Int {
		return items.size
	}
}
