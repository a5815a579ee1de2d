/*
 * Base holder for counter rows. It makes the row itself unclickable when constructed and can limit
 * a reading field to the digit counts given by a counter's decimal properties.
 */
package app.meter.counter.view

import android.text.InputFilter
import android.view.View
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder
import app.mobile.core.util.DecimalInputFilter
import com.google.android.material.textfield.TextInputEditText
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

open class BaseCounterHolder<T : Any>(itemView: View) : SimpleViewHolder<T>(itemView) {

    init {
        // This runs at construction, so every row starts unclickable.
        setClickEnabled(false)
    }

    /** Rows of counters take no clicks of their own; their fields do. */
    fun setClickEnabled(enabled: Boolean) {
        containerView.isClickable = enabled
    }

    open fun applyInputFilters(editText: TextInputEditText, properties: CounterProperties) {
        val pokType = properties.pokParam
        val property = properties.decimalProperty

        if (property != null) {
            val integer = property.integerCount
            // Decimals are allowed only when the property is decimal and pokParam is null or 0.
            // For example, integerCount 5 with decimalCount 3 gives DecimalInputFilter(5, 3), but
            // with pokParam 1 it gives (5, 0). When decimalProperty is null, the field's existing
            // filters are left as they are.
            val decimal = if (property.isDecimal && (pokType == null || pokType == 0)) property.decimalCount else 0
            editText.filters = arrayOf<InputFilter>(DecimalInputFilter(integer, decimal))
        }
    }
}
