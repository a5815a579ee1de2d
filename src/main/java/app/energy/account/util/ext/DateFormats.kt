package app.energy.account.util.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates and times as the meter holders show them.
 */
object DateFormats {

    /**
     * A new formatter each call, since SimpleDateFormat is not thread-safe.
     */
    fun formatDate(date: Date): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)

    fun formatTime(date: Date): String = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date)
}
