package app.cabinet.common.widget.components.dialog

import app.filter.dialog.DateRangeListener
import ru.valledex.lkkcomu.domain.entity.question.Period
import java.util.Date

/**
 * The parent fragment of PeriodPickerDialog: it gets the chosen period and, after CUSTOM, the range
 * picked in the date range dialog.
 */
interface PeriodSelectionListener : DateRangeListener {

    fun onPeriodSelected(period: Period)

    fun onCustomPeriodSelected(dateStart: Date, dateEnd: Date)

    /**
     * A range picked in the date range dialog arrives as onCustomPeriodSelected, so implementers
     * handle only that.
     */
    override fun onDateRangeSelected(dateStart: Date, dateEnd: Date) =
        onCustomPeriodSelected(dateStart, dateEnd)
}
