/*
 * Lists the InfoPayment options of one group as radio rows, with at most one checked.
 * selectedIndex is seeded from the isSelected flags in updateItems and decides the checked row;
 * each bind writes that choice back into item.isSelected, so code reading the same objects sees
 * it. Each valid row also has an amount field whose text PaymentSumWatcher parses into
 * item.totalPayment before calling onTextChanged. Invalid rows show an unavailable message in red
 * and hide the amount.
 */
package tmk.payment.screen.list

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkcomu_tmk.R
import app.common.extensions.getString
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment
import ru.valledex.lkkomu.tmk.presentation.screen.payment.custom.TmkMoneyEditText

class PaymentItemAdapter(private val onTextChanged: () -> Unit): RecyclerView.Adapter<PaymentItemAdapter.PaymentItemHolder>() {

    var items = emptyList<InfoPayment>()
    /**
     * -1 means no row is checked; it is updated by updateItems and by taps on rows.
     */
    private var selectedIndex = -1

    override fun onBindViewHolder(holder: PaymentItemHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentItemHolder {
        return PaymentItemHolder(parent.inflate(R.layout.item_payment_radio))
    }

    fun updateItems(value: List<InfoPayment>) {
        items = value
        // indexOfFirst returns -1 when no element is selected.
        selectedIndex = value.indexOfFirst { it.isSelected }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PaymentItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView = itemView.findViewById(R.id.titleTv) as TextView
        private val subtitleView = itemView.findViewById(R.id.subtitleTv) as TextView
        private val paymentSumField = itemView.findViewById(R.id.paymentSumEt) as TmkMoneyEditText
        private val container = itemView.findViewById(R.id.parent) as ConstraintLayout
        private val radioButton = itemView.findViewById(R.id.radioButton) as RadioButton

        init {
            // The holder is not returned to RecyclerView's pool for reuse at another position.
            setIsRecyclable(false)
        }

        fun bind(item: InfoPayment) {
            val context = itemView.context

            if (item.isValid()) {
                titleView.text = getString(
                    context,
                    R.string.paуment_item_title,
                    item.service ?: "",
                    item.serviceProvider ?: ""
                )

                subtitleView.text = getString(
                    context,
                    R.string.paуment_item_subtitle,
                    item.nnLs.orEmpty()
                )

                // Compared with the holder's current position, so after a tap and
                // notifyDataSetChanged every row recomputes whether it is the checked one.
                val isSelected = selectedIndex == adapterPosition
                // Written back into the model, which is how the selection reaches sum and JSON
                // code that reads isSelected.
                item.isSelected = isSelected
                radioButton.isChecked = isSelected

                // Only unchecked rows get a click listener; a tap stores this position and rebinds
                // all rows.
                if (!isSelected) {
                    container.setOnClickListener {
                        selectedIndex = adapterPosition
                        notifyDataSetChanged()
                    }
                }

                paymentSumField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    onSumFocusChanged(hasFocus)
                }
                // The watcher is attached before setText, so the initial amount also passes
                // through it, writing the parsed value back to totalPayment and calling
                // onTextChanged.
                paymentSumField.addTextChangedListener(PaymentSumWatcher(item, this@PaymentItemAdapter))
                paymentSumField.setText(Editable.Factory.getInstance().newEditable(item.totalPayment.toString()))
            } else {
                // Invalid items show service, provider and nnLs in one message, and bind sets no
                // selection state for them.
                titleView.text = getString(
                    context,
                    R.string.paуment_item_unavailable_message,
                    item.service ?: "",
                    item.serviceProvider ?: "",
                    item.nnLs.orEmpty()
                )
                titleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorRedServiceDiscount))
                subtitleView.hide()
                paymentSumField.hide()
            }

        }

        private fun onSumFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                // Gaining focus schedules the zero check and a new focus request 230 ms later;
                // losing focus calls clearIfZero at once.
                paymentSumField.postDelayed({ clearZeroSumAndFocus() }, 230)
            } else {
                paymentSumField.clearIfZero()
            }
        }

        private fun clearZeroSumAndFocus() {
            // Only the exact value string "0,0" is cleared, leaving an empty field to type into.
            if (paymentSumField.getValueString() == "0,0") paymentSumField.setText("")

            paymentSumField.requestFocus()
        }
    }

    private class PaymentSumWatcher(private val payment: InfoPayment, private val adapter: PaymentItemAdapter): TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            // Do nothing
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Parses the shown text: "1 234,50 ₽" loses the ruble sign and whitespace and has its
            // comma made a dot, giving "1234.50" and 1234.5; text that still doesn't parse, such
            // as an empty field, sets 0.
            val value = s.toString()
                .replace("₽", "")
                .replace(Regex("\\s"), "")
                .replace(",", ".")
                .toFloatOrNull() ?: 0f

            payment.totalPayment = value
            adapter.onTextChanged()
        }
    }
}
