package app.filter.dialog

import java.util.Date

/**
 * The parent fragment of ParentDateRangeDialog: it gets the chosen range.
 */
interface DateRangeListener {
    /**
     * Both dates are always given, so an open-ended range can't be passed.
     */
    fun onDateRangeSelected(dateStart: Date, dateEnd: Date)
}
