/*
 * Lists the payment methods a user can pick from, one row each. Every row shows the method's title
 * and icon, taken from the resource ids held by PaymentType2. Tapping a row passes that method to
 * the callback given at construction.
 */
package app.catalog.orderedservices

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.utils.extensions.getDrawable
import app.common.extensions.getString
import ru.valledex.lkkcomu.utils.extensions.inflate

/**
 * The list is fixed at construction, and the adapter has no way to update it.
 */
class PaymentAdapter(
    private val payments: List<PaymentType2>,
    private val onItemClick: (PaymentType2) -> Unit
) : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {

    override fun getItemCount(): Int = payments.size

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(payments[position], onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = parent.inflate(R.layout.catalog_ordered_service_item_payment_method)
        return PaymentViewHolder(view)
    }

    inner class PaymentViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
        fun bind(paymentType: PaymentType2, onItemClick: (PaymentType2) -> Unit) {
            itemView.findViewById<TextView>(R.id.ordered_service_payment_method_description).text =
                    getString(root.context, paymentType.titleRes)

            // The icon is set as the view's background, not as its image source.
            itemView.findViewById<AppCompatImageView>(R.id.ordered_service_payment_method_icon).background =
                    getDrawable(root.context, paymentType.iconRes)
            // Each bind replaces the row's click listener, so a recycled row reports its newly
            // bound method.
            itemView.setOnClickListener { onPaymentClick(onItemClick, paymentType, it) }
        }

        private fun onPaymentClick(onItemClick: (PaymentType2) -> Unit, paymentType: PaymentType2, v: View) {
            onItemClick(paymentType)
        }
    }
}
