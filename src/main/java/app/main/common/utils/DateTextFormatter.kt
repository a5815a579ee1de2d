package app.main.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the history queries take them (ISO 8601 with the zone offset).
 */
object DateTextFormatter {

    private const val QUERY_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * A new SimpleDateFormat on each call. Z writes the offset without a colon, such as +0300.
     */
    fun format(date: Date): String = SimpleDateFormat(QUERY_PATTERN, Locale.US).format(date)
}
