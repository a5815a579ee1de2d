/*
 * Formats rouble sums and percentages for display; each money call builds its own DecimalFormat
 * with space grouping and comma decimals, then appends the rouble sign.
 */
package app.utils

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The pattern always prints two decimals and groups thousands, so 5 gives "5,00".
 */
private fun moneyFormat() = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale("ru")).apply {
    groupingSeparator = ' '
    decimalSeparator = ','
})

/** A sum in roubles: 1234.5 gives "1 234,50 ₽". */
fun formatFloatMoney(value: Float, context: Context): String = moneyFormat().format(value.toDouble()) + " ₽"

/**
 * Takes the value as it is, with no Float widening first.
 */
fun formatFloatMoney(value: Double, context: Context): String = moneyFormat().format(value) + " ₽"

/** A percentage: -10 gives "-10 %". */
fun formatPercent(value: Int, context: Context): String = "$value %"
