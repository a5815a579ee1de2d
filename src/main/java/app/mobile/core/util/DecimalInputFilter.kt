package app.mobile.core.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a meter value have at most [integerDigits] digits before the decimal separator (a point or
 * a comma) and [decimalDigits] after it; with no decimals allowed the separator is refused.
 */
class DecimalInputFilter(
    private val integerDigits: Int,
    private val decimalDigits: Int
) : InputFilter {

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        // The text is checked as it would be after the edit. Returning "" refuses the edit, and
        // null keeps it.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (isValid(result)) null else ""
    }

    private fun isValid(text: String): Boolean {
        // Empty text passes, so the field can be cleared.
        if (text.isEmpty()) return true
        // Only the first separator splits the text. With 5 and 2 allowed, "12345,67" passes, while
        // "123456", "1.234" and "1.2.3" fail.
        val separator = text.indexOfFirst { it == '.' || it == ',' }
        val integerPart = if (separator < 0) text else text.substring(0, separator)
        val decimalPart = if (separator < 0) "" else text.substring(separator + 1)
        return integerPart.all { it.isDigit() } && decimalPart.all { it.isDigit() } &&
            integerPart.length <= integerDigits &&
            (separator < 0 || (decimalDigits > 0 && decimalPart.length <= decimalDigits))
    }
}
