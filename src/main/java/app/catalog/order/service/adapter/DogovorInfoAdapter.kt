/*
 * RecyclerView adapter that shows DogovorInfo rows. Each holder is built with both callbacks: one
 * takes a DogovorInfo for payment, the other takes a Long for bill printing. Binding passes the
 * item at each position to bindOrder.
 */
package app.catalog.order.service.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.R

internal class DogovorInfoAdapter(
    val onPaymentClick: (DogovorInfo) -> Unit,
    val onBillPrintClick: (Long) -> Unit
) : RecyclerView.Adapter<OrderInfoHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items = listOf<DogovorInfo>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: OrderInfoHolder, position: Int) {
        holder.bindOrder(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderInfoHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_service_20_dogovor_info, parent, false),
            onPaymentClick,
            onBillPrintClick
        )

    fun setItems(items: List<DogovorInfo>) {
        // Stores the reference to the given list in place of the old one.
        this.items = items
    }
}
