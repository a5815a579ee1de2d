/*
 * Holds the state of the contract history screen and asks ContractsHistorySource to load history
 * for a date range. On creation it picks the default three-month range and the history type, then
 * starts the first load with loadContractHistory, which receives the contract data. Later period
 * changes call loadHistory with only the range bounds. The list itself is read from
 * commonUiNodesSubject, while each request reports its progress into loadingEvents. All requests
 * run on the io scheduler, deliver on the ui scheduler, and are tracked through addDisposable.
 */
package contracts.tariffhistory

import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.ui.base.subscribeWithLoading
import app.utils.DateFormatter
import feature.tmk.accountinfo.contracts.ContractsHistorySource
import io.reactivex.Observable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.domain.entity.question.DateInfo
import ru.valledex.lkkcomu.domain.entity.question.Period
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractHistoryType
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TariffHistoryViewModel(
    private val data: ContractsData,
    private val tariffHistoryInteractor: ContractsHistorySource,
    private val schedulers: SchedulerProvider,
    private val router: Router
) : BaseViewModel2() {
    /**
     * Fed by subscribeWithLoading for every load request; the fragment turns these events into the
     * progress indicator.
     */
    private val loadingEvents = EventLiveData<Unit>()
    private val dateInfoSubject = MutableLiveData<DateInfo>()
    private val historyTypeSubject = MutableLiveData<ContractHistoryType>()

    // Format of the period bounds sent to the interactor
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    fun getLoadingEvents() = loadingEvents
    fun getDateInfoSubject() = dateInfoSubject
    fun getHistoryTypeSubject() = historyTypeSubject

    /**
     * Built once at construction. Each subscriber triggers its own upstream subscription on io,
     * and results are delivered on ui.
     */
    val commonUiNodesSubject: Observable<List<List<UiNodeMeta>>> = tariffHistoryInteractor.observeUiNodesMeta()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    init {
        val defaultPeriod = Period.THREE_MONTH
        // The default range runs from THREE_MONTH.monthCount months ago up to now.
        dateInfoSubject.value = DateInfo(
            DateFormatter.monthsAgo(defaultPeriod.monthCount),
            Date(),
            defaultPeriod
        )

        // ViewTiedCounters and LsInfoCounters map to COUNTERS, and every other data type maps to
        // TAFIFF.
        historyTypeSubject.value = when (data) {
            is ContractsData.ViewTiedCounters,
            is ContractsData.LsInfoCounters -> ContractHistoryType.COUNTERS
            else -> ContractHistoryType.TAFIFF
        }

        // dateInfoSubject was set just above, so both let branches run. The bounds are widened to
        // the start of the first day and the end of the last day, and the Z in the format pattern
        // appends the zone offset, such as +0300.
        addDisposable(
            tariffHistoryInteractor.loadContractHistory(
                data,
                dateFormat.format(dateInfoSubject.value?.dateFrom?.let { DateFormatter.startOfDay(it) }),
                dateFormat.format(dateInfoSubject.value?.dateTill?.let { DateFormatter.endOfDay(it) })
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeWithLoading(loadingEvents)
        )
    }

    fun onBackClicked() {
        router.goBack()
    }

    fun onCustomPeriodSelected(dateStart: Date, dateEnd: Date) {
        // Stored as CUSTOM with the picked dates, so the fragment labels the button with the exact
        // range.
        dateInfoSubject.value = DateInfo(dateStart, dateEnd, Period.CUSTOM)

        addDisposable(
            tariffHistoryInteractor.loadHistory(
                dateFormat.format(DateFormatter.startOfDay(dateStart)),
                dateFormat.format(DateFormatter.endOfDay(dateEnd))
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeWithLoading(loadingEvents)
        )
    }

    fun onPeriodChanged(period: Period) {
        // A preset range always ends now and starts monthCount months earlier.
        val dateFrom = DateFormatter.monthsAgo(period.monthCount)
        val dateTill = Date()

        dateInfoSubject.value = DateInfo(dateFrom, dateTill, period)

        addDisposable(
            tariffHistoryInteractor.loadHistory(
                dateFormat.format(DateFormatter.startOfDay(dateFrom)),
                dateFormat.format(DateFormatter.endOfDay(dateTill))
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeWithLoading(loadingEvents)
        )
    }

    /**
     * The fragment uses this to choose the no-data text and whether to hide the scroll view.
     */
    fun getContractsData(): ContractsData = data
}
