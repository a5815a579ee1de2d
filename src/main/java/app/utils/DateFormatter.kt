package app.utils

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates, money and numbers as the screens show them. The server sends dates as
 * "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"); the app shows
 * them as "dd.MM.yyyy".
 */
object DateFormatter {

    /**
     * With the Russian locale, "MMMM" gives the genitive month ("25 апреля") and "LLLL" the
     * standalone one ("апрель 2024").
     */
    private val locale = Locale("ru")
    private const val DISPLAY_DATE = "dd.MM.yyyy"
    private const val SERVER_DATE = "yyyy-MM-dd"
    /**
     * Longer patterns come first: parse ignores text after a match, so "yyyy-MM-dd" would read
     * "2024-04-25 10:30:00" and drop the time.
     */
    private val inputPatterns = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", SERVER_DATE, DISPLAY_DATE)

    /**
     * A new formatter on each call, since SimpleDateFormat is not thread-safe. Strict parsing
     * rejects "2024-13-40" instead of rolling it over.
     */
    private fun pattern(pattern: String) = SimpleDateFormat(pattern, locale).apply { isLenient = false }

    /** The date in a server or display text, or null when it is none of them. */
    @JvmStatic
    fun parseDate(text: String?): Date? {
        // A null, empty or blank text gives null without trying any pattern.
        val value = text?.trim().orEmpty()
        if (value.isEmpty()) return null
        for (p in inputPatterns) {
            try {
                // The first pattern that reads the text wins. Trailing text after a match is not
                // checked.
                return pattern(p).parse(value)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    @JvmStatic
    fun format(date: Date?): String = date?.let { pattern(DISPLAY_DATE).format(it) }.orEmpty()

    /**
     * The moment is shown in the device's time zone.
     */
    @JvmStatic
    fun format(millis: Long): String = format(Date(millis))

    /** A date text as shown; a text that is no date (an account number) is shown as it is. */
    @JvmStatic
    fun format(text: String?): String = parseDate(text)?.let { format(it) } ?: text.orEmpty()

    @JvmStatic
    fun format(amount: Double, context: Context): String = formatMoney(amount, context)

    @JvmStatic
    fun formatDate(date: Date?): String = format(date)

    @JvmStatic
    fun formatDate(text: String?): String = format(text)

    @JvmStatic
    fun toDisplayDate(date: Date?): String = format(date)

    @JvmStatic
    fun toDisplayDate(text: String?): String = format(text)

    /** A server date shown as "dd.MM.yyyy"; an unreadable text is shown as it is. */
    @JvmStatic
    fun numericFormatDateWithCheckInputFormat(text: String?): String = format(text)

    /** The time of a server date-time, "HH:mm". */
    @JvmStatic
    fun toDisplayTime(text: String?, context: Context): String =
        parseDate(text)?.let { pattern("HH:mm").format(it) }.orEmpty()

    /** A date in words, "25 апреля 2024". */
    @JvmStatic
    fun formatDateText(text: String?, context: Context): String =
        parseDate(text)?.let { pattern("d MMMM yyyy").format(it) }.orEmpty()

    /** Day and month, "25.04". */
    @JvmStatic
    fun formatShortDate(text: String?): String = parseDate(text)?.let { pattern("dd.MM").format(it) }.orEmpty()

    /** The month of a billing period, "апрель 2024". */
    @JvmStatic
    fun formatPeriodDate(text: String?): String =
        parseDate(text)?.let { pattern("LLLL yyyy").format(it) }.orEmpty()

    /** The moment of a server date in milliseconds, 0 when there is none. */
    @JvmStatic
    fun getTimeFromDate(text: String?): Long = parseDate(text)?.time ?: 0L

    /** The date as the server writes it, "yyyy-MM-dd". */
    @JvmStatic
    fun fromDate(date: Date): String = pattern(SERVER_DATE).format(date)

    /** A server date as shown in the app. */
    @JvmStatic
    fun formatLocal(text: String): String = format(text)

    /** An account number as shown; it is kept as the provider writes it. */
    @JvmStatic
    fun formatAccountNumber(accountNumber: String?): String = accountNumber.orEmpty().trim()

    /**
     * Midnight of the same day in the device's time zone.
     */
    @JvmStatic
    fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * The last millisecond of the day, so a range ending here includes the whole day.
     */
    @JvmStatic
    fun endOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.time

    /** Today, [months] months back. */
    @JvmStatic
    fun monthsAgo(months: Int): Date = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }.time

    /** An amount in roubles, "1 234,56 ₽". */
    @JvmStatic
    fun formatMoney(amount: Double, context: Context): String = moneyFormat().format(amount) + " \u20BD"

    /**
     * Widened to Double, then rounded to two places: 0.1f gives "0,10 ₽".
     */
    @JvmStatic
    fun formatFloatMoney(amount: Float, context: Context): String = formatMoney(amount.toDouble(), context)

    /**
     * A space always comes before the sign: 15 gives "15 %".
     */
    @JvmStatic
    fun formatPercent(percent: Int, context: Context): String = "$percent %"

    private fun moneyFormat() = DecimalFormat("#,##0.00", DecimalFormatSymbols(locale).apply {
        // A plain space replaces the locale's own grouping sign: 1234.5 gives "1 234,50".
        groupingSeparator = ' '
        decimalSeparator = ','
    })
}
