package app.common.util.ext

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Number helpers of the meter screens. A meter's scale (vlShZnk) is written as
 * "integer digits.fraction digits", so 6.2 means readings with two digits after the point.
 */
object CounterScale {

    /** The digits after the point that readings of a meter with [vlShZnk] have (6.2 -> 2). */
    @JvmStatic
    fun scaleOf(vlShZnk: Float?): Int =
        vlShZnk?.toString()?.substringAfter('.', "")?.trimEnd('0')?.toIntOrNull() ?: 0

    /**
     * Same result as scaleOf: 6.0 or null gives 0.
     */
    @JvmStatic
    fun getScale(vlShZnk: Float?): Int = scaleOf(vlShZnk)

    /**
     * Same result as scaleOf.
     */
    @JvmStatic
    fun decimalsOf(vlShZnk: Float?): Int = scaleOf(vlShZnk)

    /** The digits of the text, everything else left out. */
    @JvmStatic
    fun digitsOnly(text: String): String = text.filter { it.isDigit() }

    /** A reading typed by the user ("123,5" or "123.5"), or null when it is no number. */
    @JvmStatic
    fun parseOrNull(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()

    /** A phone number as the server keeps it: 11 digits starting with 7 ("8 913 ..." -> "7913..."). */
    @JvmStatic
    fun formatPhone(phone: String): String {
        // Spaces, brackets, dashes and a plus are dropped first.
        val digits = digitsOnly(phone)
        return when {
            // Ten digits get a 7 in front: "9131234567" becomes "79131234567".
            digits.length == 10 -> "7$digits"
            // Any other input, such as 11 digits starting with 7, or a shorter number, is returned
            // as digits only.
            digits.length == 11 && digits.startsWith("8") -> "7" + digits.substring(1)
            else -> digits
        }
    }

    /** Density-independent pixels in screen pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
