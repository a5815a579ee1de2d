/*
 * Open RecyclerView adapter for VlData rows that subclasses may extend. Each holder gets a payment
 * callback taking a VlData and a DogovorInfo, and a bill-print callback taking a Long. Binding
 * passes the item at each position to bindVlData.
 */
package app.catalog.order.service.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.R

internal open class VlDataAdapter(
    val onPaymentClick: (VlData, DogovorInfo) -> Unit,
    val onBillPrintClick: (Long) -> Unit
): RecyclerView.Adapter<ServiceInfoHolder>() {

    /**
     * Empty until setItems is called, so getItemCount is zero at first.
     */
    private var items = listOf<VlData>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ServiceInfoHolder, position: Int) {
        holder.bindVlData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServiceInfoHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_service_20_info, parent, false),
            onPaymentClick,
            onBillPrintClick
        )

    fun setItems(items: List<VlData>) {
        // Keeps the given list reference in place of the previous items.
        this.items = items
    }
}
