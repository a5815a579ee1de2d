package app.core.main.utils.ext

import app.utils.DateFormatter
import java.util.Date

/**
 * Dates as the meter screens show them.
 */
object DateUtils {

    /**
     * All meter screens format through DateFormatter, so their dates look alike.
     */
    fun toDisplayString(date: Date): String = DateFormatter.format(date)

    /** A server date (in any of its formats) as dd.MM.yyyy; text that is no date is kept. */
    fun numericFormatDateWithCheckInputFormat(text: String?): String =
        DateFormatter.numericFormatDateWithCheckInputFormat(text)
}
