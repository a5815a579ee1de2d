/*
 * Renders payment rows with an editable sum as one delegate of an AdapterDelegate list of
 * PaymentItem, handling only SinglePaymentItem entries. Each bound row attaches a
 * PaymentSumWatcher that writes the parsed sum straight back into the row's InfoPayment and then
 * calls onTextChanged. The owner therefore learns of edits through that callback rather than
 * through the list. Invalid payments show a single red warning line instead of the subtitle and
 * the sum field.
 */
package tmk.payment.screen.list

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.tmk.payment.redirect.PaymentItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkcomu_tmk.R
import app.utils.extensions.getFormattedString
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment
import ru.valledex.lkkomu.tmk.presentation.screen.payment.custom.TmkMoneyEditText

class PaymentAdapter(
    val onTextChanged: () -> Unit
) : AdapterDelegate<List<PaymentItem>>() {

    inner class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = itemView.findViewById(R.id.titleTv)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitleTv)
        val sumEditText: TmkMoneyEditText = itemView.findViewById(R.id.paymentSumEt)
        /**
         * Captured once at creation so that a recycled holder can restore the normal title color
         * after it has shown an unavailable item in red.
         */
        private val defaultTitleColors = titleView.textColors
        private var sumWatcher: TextWatcher? = null

        fun bind(singlePaymentItem: PaymentItem.SinglePaymentItem) {
            val context = itemView.context
            val item = singlePaymentItem.element
            // The previous watcher is removed before setText so that refilling a recycled row does
            // not write this item's text into the earlier item's InfoPayment. The new watcher is
            // attached only after the text is set, so the initial fill does not trigger
            // onTextChanged.
            sumWatcher?.let { sumEditText.removeTextChangedListener(it) }
            sumWatcher = null
            if (item.isValid()) {
                titleView.text = context.getFormattedString(
                    R.string.paуment_item_title,
                    item.service ?: "",
                    item.serviceProvider ?: ""
                )
                subtitleView.text = context.getFormattedString(
                    R.string.paуment_item_subtitle,
                    item.nnLs ?: ""
                )
                sumEditText.setText(Editable.Factory.getInstance().newEditable(item.totalPayment.toString()))
                sumWatcher = PaymentSumWatcher(item, this@PaymentAdapter).also {
                    sumEditText.addTextChangedListener(it)
                }
                // Restores the color and visibility that the unavailable branch may have changed
                // on this recycled holder.
                titleView.setTextColor(defaultTitleColors)
                subtitleView.visibility = View.VISIBLE
                sumEditText.visibility = View.VISIBLE
                sumEditText.setOnFocusChangeListener { _, hasFocus ->
                  handleFocusChange(hasFocus)
                }
            } else {
                titleView.text = context.getFormattedString(
                    R.string.paуment_item_unavailable_message,
                    item.service ?: "",
                    item.serviceProvider ?: "",
                    item.nnLs ?: ""
                )
                titleView.setTextColor(ContextCompat.getColor(itemView.context,R.color.colorRedServiceDiscount))
                subtitleView.hide()
                sumEditText.hide()
            }
        }

        private fun handleFocusChange(
            hasFocus: Boolean
        ) {
            // On focus the reset runs after 230 ms and clears a field showing "0,0", so typing
            // starts from empty. On blur, clearIfZero is applied instead.
            if (hasFocus) sumEditText.postDelayed({ resetSumAndFocus() }, 230L)
            else sumEditText.clearIfZero()
        }

        private fun resetSumAndFocus() {
            if(sumEditText.getValueString() == "0,0") sumEditText.setText("")
            sumEditText.requestFocus()
        }
    }

    class PaymentSumWatcher(
        private val payment: InfoPayment,
        private val adapter: PaymentAdapter
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        /**
         * Strips the ruble sign and all whitespace and turns the decimal comma into a dot, so "1
         * 234,50 ₽" becomes "1234.50" and then 1234.5. Text that still fails to parse, such as an
         * empty field, stores 0.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            payment.totalPayment = s.toString()
                .replace("₽","")
                .replace("\\s".toRegex(), "")
                .replace(",", ".")
                .toFloatOrNull() ?: 0f
            adapter.onTextChanged()
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    // Creates the view holder for a payment row
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return with(parent){
            PaymentViewHolder(inflate(R.layout.item_payment))
        }
    }

    // Tells whether this delegate handles the item at the position
    override fun isForViewType(item: List<PaymentItem>, position: Int): Boolean {
        return item[position] is PaymentItem.SinglePaymentItem
    }

    // Binds the item at the position to the holder
    override fun onBindViewHolder(
        item: List<PaymentItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having routed only SinglePaymentItem positions to this
        // delegate.
        val payment = (item[position] as PaymentItem.SinglePaymentItem)
        (holder as PaymentViewHolder).bind(payment)
    }
}
