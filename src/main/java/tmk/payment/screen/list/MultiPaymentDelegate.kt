/*
 * Shows a group of alternative payments as a nested vertical list inside one row of the outer
 * payment list. Each bind builds a fresh PaymentItemAdapter over the group's InfoPayment elements,
 * so the checked row comes from their current isSelected flags. The onTextChanged callback is
 * passed down unchanged and fires when an amount is edited.
 */
package tmk.payment.screen.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tmk.payment.redirect.PaymentItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.utils.extensions.inflate

class MultiPaymentDelegate(private val onTextChanged: () -> Unit) : AdapterDelegate<List<PaymentItem>>() {
    /**
     * Claims only MultiPaymentElement rows; other item types are left to other delegates.
     */
    override fun isForViewType(items: List<PaymentItem>, position: Int): Boolean = items[position] is PaymentItem.MultiPaymentElement

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            MultiPaymentHolder(parent.inflate(R.layout.item_payment_radio_holder))

    override fun onBindViewHolder(
            items: List<PaymentItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any?>
    ) {
        // The cast holds because isForViewType accepted only this type at this position.
        val item = items[position] as PaymentItem.MultiPaymentElement

        (holder as MultiPaymentHolder).bind(item)
    }

    inner class MultiPaymentHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val recyclerView = itemView.findViewById(R.id.recyclerRadio) as RecyclerView

        fun bind(item: PaymentItem.MultiPaymentElement) {
            val adapter = PaymentItemAdapter(onTextChanged)

            adapter.updateItems(item.elements)
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.adapter = adapter
        }
    }
}
