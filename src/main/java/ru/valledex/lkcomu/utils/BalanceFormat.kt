package ru.valledex.lkcomu.utils

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs

/**
 * A balance sum for display: its absolute value with two decimals, grouped by thousands, and the
 * rouble sign (the sign of the balance is told by the label and the colour beside it).
 */
fun Float.toBalanceSumFormat(context: Context): String {
    // The locale only fills the symbols that are not set here. The grouping and decimal separators
    // are always a space and a comma.
    val symbols = DecimalFormatSymbols(context.resources.configuration.locale).apply {
        groupingSeparator = ' '
        decimalSeparator = ','
    }
    // For example, -1234.5f gives "1 234,50 ₽".
    return DecimalFormat("#,##0.00", symbols).format(abs(this)) + " \u20BD"
}
