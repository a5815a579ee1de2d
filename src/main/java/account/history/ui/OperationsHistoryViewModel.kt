/*
 * Holds the state behind an operations history screen for one HistoryType: the selected period in
 * dateInfo, its day-bounded bounds as text, and loading events. Init selects a three-month window
 * and requests history by type and period. setPeriod and setCustomPeriod then rebuild dateInfo and
 * go through loadHistory, which requests history by period only when the formatted bounds differ
 * from the last ones or the first request failed. Every request runs on the io scheduler, is
 * observed on the ui scheduler, is bound to loadingState and is registered with addDisposable.
 */
package account.history.ui

import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.main.common.presentation.base.bindLoading
import app.main.common.utils.DateTextFormatter
import app.utils.DateFormatter
import app.operations.history.impl.OperationsHistoryRepository
import account.history.HistoryType
import ru.valledex.lkkcomu.domain.entity.question.DateInfo
import ru.valledex.lkkcomu.domain.entity.question.Period
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import java.util.Date

class OperationsHistoryViewModel(
    private val type: HistoryType,
    private val router: Router,
    private val operationsHistoryInteractor: OperationsHistoryRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val dateInfo = MutableLiveData<DateInfo>()
    /**
     * These hold the last requested bounds as formatted text. loadHistory compares against them,
     * so init must assign both before any period change can arrive.
     */
    private var dateFromString: String
    private var dateTillString: String
    /**
     * This is set only when the initial type-and-period request errors. It lets loadHistory resend
     * an unchanged period.
     */
    private var errorHappened = false
    val typeState = MutableLiveData<HistoryType>(type)
    val loadingState = EventLiveData<Unit>()

    /**
     * This is exposed for the view to subscribe to. Its work runs on the io scheduler and its
     * results arrive on the ui scheduler.
     */
    val commonData = operationsHistoryInteractor.getOperationsHistory()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    init {
        // При открытии выбрано 3 месяца
        val period = Period.THREE_MONTH
        val dateFrom = DateFormatter.monthsAgo(period.monthCount)
        val dateTill = Date()
        dateInfo.value = DateInfo(dateFrom, dateTill, period)
        // The bounds are widened to the start and end of the day before formatting, the same
        // normalization that loadHistory applies, so the stored strings and later comparisons use
        // one format.
        dateFromString = formatDate(dateInfo.value?.dateFrom?.let { DateFormatter.startOfDay(it) })
        dateTillString = formatDate(dateInfo.value?.dateTill?.let { DateFormatter.endOfDay(it) })
        addDisposable(
            operationsHistoryInteractor.getHistoryByTypeAndPeriod(type, dateFromString, dateTillString)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnError { errorHappened = true }
                .bindLoading(loadingState)
        )
    }

    /**
     * A null date yields an empty string rather than null, so the String bounds are never null.
     */
    fun formatDate(dateFrom: Date?): String = dateFrom?.let { DateTextFormatter.format(it) }.orEmpty()

    fun goBack() = router.back()

    /**
     * The user's chosen days are turned into whole-day bounds, and the period is marked CUSTOM so
     * the view can tell it apart from the presets.
     */
    fun setCustomPeriod(dateStart: Date, dateEnd: Date) {
        dateInfo.value = DateInfo(dateStart, dateEnd, Period.CUSTOM)
        loadHistory(DateFormatter.startOfDay(dateStart), DateFormatter.endOfDay(dateEnd))
    }

    fun openHistoryItem(item: HistoryTypeListItem) {
        addDisposable(
            operationsHistoryInteractor.getHistoryByType(item)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .bindLoading(loadingState)
        )
    }

    /**
     * dateInfo is updated even when loadHistory decides not to send a request, so the shown period
     * always follows the user's choice.
     */
    fun setPeriod(period: Period) {
        val dateFrom = DateFormatter.monthsAgo(period.monthCount)
        val dateTill = Date()
        dateInfo.value = DateInfo(dateFrom, dateTill, period)
        loadHistory(dateFrom, dateTill)
    }

    /**
     * This takes raw dates and normalizes them itself, so callers may pass any time of day.
     */
    private fun loadHistory(dateFrom: Date, dateTill: Date) {
        val newDateFrom = formatDate(DateFormatter.startOfDay(dateFrom))
        val newDateTill = formatDate(DateFormatter.endOfDay(dateTill))
        // Reloads when either formatted bound changed, or when the initial load failed, so an
        // unchanged period is requested again only to retry it.
        if (newDateFrom != dateFromString || newDateTill != dateTillString || errorHappened) {
            dateFromString = newDateFrom
            dateTillString = newDateTill
            addDisposable(
                operationsHistoryInteractor.getHistoryByPeriod(dateFromString, dateTillString)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .bindLoading(loadingState)
            )
        }
    }
}
