/*
 * Binds one meter-reading row to its views and forwards each edit of the new reading to a
 * MesCounterListener. bind fills the labels from a MoeCountersInfo and sets the error and enabled
 * state. It then attaches a fresh TextWatcher and keeps its reference, so the next bind on the
 * same recycled holder can detach it first. A header tap, wired once in init, expands or collapses
 * the extra section.
 */
package app.meter.counter.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.client.core.R
import app.presentation.screens.counters.MesCounterListener
import app.utils.DateFormatter
import app.client.core.utils.extensions.formatName
import ru.valledex.lkkcomu.utils.extensions.hide
import app.ui.utils.ext.isVisible
import ru.valledex.lkkcomu.utils.extensions.show
import com.google.android.material.textfield.TextInputEditText
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import kotlin.math.roundToInt

class MoeCounterViewHolder(
        itemView: View,
        private val context: Context)
    : BaseCounterHolder<MoeCountersInfo>(itemView) {

    /**
     * Watcher attached by the latest bind; it stays null until the first bind.
     */
    private var valueWatcher: TextWatcher? = null

    init {
        // Registered once per holder rather than per bind, so repeated binds never stack extra
        // click listeners.
        containerView.findViewById<LinearLayout>(R.id.moe_extra_header).setOnClickListener {
            toggleExtraContainer()
        }
    }

    private fun toggleExtraContainer() {
        // A visible container means expanded. Collapsing turns the arrow to 270 degrees and
        // expanding turns it back to 0. The else branch acts only when the container is GONE.
        if (containerView.findViewById<LinearLayout>(R.id.counter_extra_moe_container).isVisible()) {
            containerView.findViewById<LinearLayout>(R.id.counter_extra_moe_container).hide()
            containerView.findViewById<ImageView>(R.id.iv_moe_arrow).rotation = 270f
        } else if (containerView.findViewById<LinearLayout>(R.id.counter_extra_moe_container).visibility == View.GONE) {
            containerView.findViewById<LinearLayout>(R.id.counter_extra_moe_container).show()
            containerView.findViewById<ImageView>(R.id.iv_moe_arrow).rotation = 0f
        }
    }

    // Whole values are shown without fraction digits, others with a decimal comma
    private fun formatValue(value: Float): String {
        // For example, 12.0 gives "12", while 12.5 gives "12,5".
        return if (value % 1 == 0f) {
            value.roundToInt().toString()
        } else {
            value.toString()
                .replace(".", ",")
        }
    }

    /**
     * Null optional fields leave whatever those views already show, and a null unit becomes an
     * empty string in every unit label.
     */
    fun bind(info: MoeCountersInfo, callback: MesCounterListener) {
        // Detached before the setText call below, because setText fires attached watchers and
        // would otherwise report the loaded value, possibly a previous item's, through the old
        // callback.
        valueWatcher?.let { containerView.findViewById<TextInputEditText>(R.id.counter_value_moe).removeTextChangedListener(it) }
        info.nmFactory?.let {
            containerView.findViewById<TextView>(R.id.tv_moe_factory_number).text = String.format("%s%s", context.getString(R.string.accounts_counter_field_factory_number), it)
            // The spoken description uses the formatName form of the number, while the visible
            // text keeps the number as received.
            containerView.findViewById<TextView>(R.id.tv_moe_factory_number).contentDescription = String.format("%s%s", context.getString(R.string.accounts_counter_field_factory_number), it.formatName())
        }

        info.nmService?.let {
            containerView.findViewById<TextView>(R.id.tv_moe_service).text = it
        }

        info.dtIndication?.let {
            containerView.findViewById<TextView>(R.id.tv_moe_indication_date).text = DateFormatter.format(it)
        }

        info.newVlIndication?.let {
            containerView.findViewById<TextInputEditText>(R.id.counter_value_moe).setText(it)
        }

        info.dtLastIndication?.let {
            containerView.findViewById<TextView>(R.id.tv_moe_indication_date_prev).text = DateFormatter.format(it)
            // Filled only when a previous reading date exists; for example, 150.0 with unit "m3"
            // gives "150 m3".
            containerView.findViewById<TextView>(R.id.tv_last_counter_value).text = String.format("%s %s", formatValue(info.vlLastIndication), info.nmMeasureUnit
                ?: "")
        }

        containerView.findViewById<TextView>(R.id.moe_last_data).text = String.format("%s%s", context.getString(R.string.enter_counters_screen_prev_period), info.nmMeasureUnit
            ?: "")
        containerView.findViewById<TextView>(R.id.moe_entered_value).text = String.format("%s %s", formatValue(info.vlIndication), info.nmMeasureUnit
            ?: "")

        // An item with an error shows the message and blocks input; otherwise the message is
        // removed and input is enabled again.
        if (info.hasError()) {
            containerView.findViewById<TextView>(R.id.tv_moe_error_message).text = info.errorMessage
            containerView.findViewById<TextView>(R.id.tv_moe_error_message).visibility = View.VISIBLE
            containerView.findViewById<TextInputEditText>(R.id.counter_value_moe).isEnabled = false
        } else {
            containerView.findViewById<TextView>(R.id.tv_moe_error_message).visibility = View.GONE
            containerView.findViewById<TextInputEditText>(R.id.counter_value_moe).isEnabled = true
        }

        // Input filters are applied only when vlShZnk is positive.
        if (info.vlShZnk > 0.0f) {
            applyInputFilters(
                    containerView.findViewById<TextInputEditText>(R.id.counter_value_moe),
                    info
            )
        }

        containerView.findViewById<TextInputEditText>(R.id.counter_value_moe)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        // Each change sends the whole current text; if the callback throws
                        // NumberFormatException, a short toast is shown and the typed text stays
                        // in place.
                        callback.onNewVlIndicationChanged(info, s.toString())
                    } catch (e: NumberFormatException) {
                        Toast.makeText(itemView.context, R.string.radio_group_validation_error, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {}
            }.also { valueWatcher = it })

        // The hint follows isDecimalAvailable, choosing the decimal or the integer variant.
        containerView.findViewById<TextView>(R.id.transparent_hint).text =
            if (info.isDecimalAvailable)
                info.decimalHint
            else
                info.integerHint
    }
}
