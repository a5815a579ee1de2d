/*
 * Top-level adapter for the payment history list: each HistoryTypeListItem is routed to the
 * registered delegate whose isForViewType matches it, and new lists are applied through DiffUtil.
 * All five delegates receive the same onOpenPaymentItem callback.
 */
package app.history.payment.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.payments.history.ui.diff.HistoryTypeListItemDiffUtilCallback
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem

class PaymentHistoryAdapter(
    onOpenPaymentItem: (HistoryTypeListItem) -> Unit
) : ListDelegationAdapter<List<HistoryTypeListItem>>() {

    /**
     * items is set before any delegate is added so getItemCount can read it right away;
     * registration order decides the view type numbers the delegates get.
     */
    init {
        items = mutableListOf()
        delegatesManager.addDelegate(InfoFormedDelegate(onOpenPaymentItem))
        delegatesManager.addDelegate(LsInfoDelegate(onOpenPaymentItem))
        delegatesManager.addDelegate(PaymentHistoryAdapterDelegate(onOpenPaymentItem))
        delegatesManager.addDelegate(HistoryCounterDelegate(onOpenPaymentItem))
        delegatesManager.addDelegate(IndicationsDelegate(onOpenPaymentItem))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Null input becomes an empty list. The diff is computed on the calling thread before the
     * swap. The new list is stored before dispatchUpdatesTo, so the change notifications are
     * handled against the new data.
     */
    override fun setItems(items: List<HistoryTypeListItem>?) {
        val newItemsNotNull = items ?: emptyList()
        val oldItems = this.items
        val callback = HistoryTypeListItemDiffUtilCallback(newItemsNotNull, oldItems)
        val result = DiffUtil.calculateDiff(callback)
        this.items = newItemsNotNull
        result.dispatchUpdatesTo(this)
    }
}
