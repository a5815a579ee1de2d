/*
 * Outer payment list adapter that registers PaymentAdapter and MultiPaymentDelegate, which decide
 * per item which of them draws it, both given the same onSumChanged callback; updateItems copies
 * the list and redraws every row.
 */
package tmk.payment.screen.list

import app.tmk.payment.redirect.PaymentItem
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class PaymentListAdapter(onSumChanged: () -> Unit): ListDelegationAdapter<List<PaymentItem>>() {

    init {
        items = mutableListOf()

        delegatesManager.let {
            it.addDelegate(PaymentAdapter(onSumChanged))
            it.addDelegate(MultiPaymentDelegate(onSumChanged))
        }
    }

    fun updateItems(items: List<PaymentItem>) {
        this.items = items.toMutableList()

        notifyDataSetChanged()
    }
}
