/*
 * Lists come in through ListAdapter's submitList, which compares them with the current list using
 * SamePayment and updates only the rows that differ. Each row shows the date, the sum and the
 * status, and FieldsAdapter.fill lays out the payment's remaining fields.
 */
package ru.valledex.lkkcomu.feature.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.client.cabinet.feature.fields.adapter.FieldsAdapter
import app.stats.charged.adapter.PaymentListItem
import app.utils.DateFormatter
import ru.valledex.lkcomu_tmk.R

/**
 * The payments of an account: each payment's date, sum and state, with its further fields.
 */
class PaymentListAdapter : ListAdapter<PaymentListItem, PaymentListAdapter.PaymentViewHolder>(SamePayment) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder =
        PaymentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stats_payment, parent, false))

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) = holder.bind(getItem(position))

    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: PaymentListItem) {
            val context = itemView.context
            itemView.findViewById<TextView>(R.id.statsPaymentDate).text = DateFormatter.format(item.date)
            itemView.findViewById<TextView>(R.id.statsPaymentSum).text =
                item.sum?.let { DateFormatter.formatMoney(it.toDouble(), context) }.orEmpty()
            // A null status also shows as empty text.
            itemView.findViewById<TextView>(R.id.statsPaymentStatus).text = item.status.orEmpty()
            FieldsAdapter.fill(itemView.findViewById<LinearLayout>(R.id.statsPaymentFields), item.fields)
        }
    }

    /**
     * Two payments count as the same row only when they are equal as a whole, so a change in any
     * field is treated as removing one row and inserting another rather than updating it in place;
     * areContentsTheSame is asked only about such equal pairs, so it returns true for them.
     */
    private object SamePayment : DiffUtil.ItemCallback<PaymentListItem>() {
        override fun areItemsTheSame(oldItem: PaymentListItem, newItem: PaymentListItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: PaymentListItem, newItem: PaymentListItem): Boolean = oldItem == newItem
    }
}
