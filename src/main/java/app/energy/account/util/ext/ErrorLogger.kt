package app.energy.account.util.ext

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.Logger
import app.utils.DateFormatter

/**
 * Logging of caught errors, and the small text helpers the screens use to show server texts (which
 * come as HTML) and to describe values for screen readers.
 */
object ErrorLogger {

    @JvmStatic
    fun log(throwable: Throwable) = Logger.logError(throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = Logger.logError(throwable)

    /**
     * log and logError do the same thing; only this one goes to Logger.logException.
     */
    @JvmStatic
    fun logException(throwable: Throwable) = Logger.logException(throwable)

    /** A server text with HTML markup, as styled text. */
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Legacy mode separates block elements with two line breaks. Pass FROM_HTML_MODE_COMPACT for
     * one. Java callers also get the one-argument form.
     */
    @JvmStatic
    @JvmOverloads
    fun parseHtml(html: String, flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): Spanned = HtmlCompat.fromHtml(html, flags)

    /** A server text for display: its HTML line breaks and markup rendered. */
    @JvmStatic
    fun format(text: String): Spanned = fromHtml(text.replace("\n", "<br>"))

    /**
     * formatNotice and toDisplayText both do exactly what format does.
     */
    @JvmStatic
    fun formatNotice(text: String): Spanned = format(text)

    @JvmStatic
    fun toDisplayText(text: String): Spanned = format(text)

    /** A plain one-line text: markup removed, surrounding blanks trimmed; null becomes "". */
    @JvmStatic
    fun formatText(text: String?): String = fromHtml(text.orEmpty()).toString().trim()

    /** The text of a formatted value, trimmed. */
    @JvmStatic
    fun clean(value: Any?): String = value?.toString().orEmpty().trim()

    /** A date-time value as shown ("dd.MM.yyyy"); a text that is no date is shown as it is. */
    @JvmStatic
    fun sanitize(value: String?): String = DateFormatter.format(value)

    /** A number read digit by digit by screen readers ("0123" -> "0 1 2 3"). */
    @JvmStatic
    fun formatNumber(number: String): String = number.toCharArray().joinToString(" ")

    /**
     * Spaced like formatNumber: "4017" gives "4 0 1 7".
     */
    @JvmStatic
    fun toContentDescription(number: String): String = formatNumber(number)

    /** The text a screen reader gets for a label: markup and line breaks removed. */
    @JvmStatic
    fun prepare(text: String, context: Context): String = formatText(text).replace('\n', ' ')

    /** The description of a view for screen readers: its text with numbers read digit by digit. */
    @JvmStatic
    fun describe(text: String, context: Context): String =
        prepare(text, context).replace(Regex("\\d{4,}")) { formatNumber(it.value) }

    /** A value built on first use, on the main thread only. */
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}
