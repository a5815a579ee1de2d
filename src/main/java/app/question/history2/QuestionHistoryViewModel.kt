/*
 * Holds the state for a screen that shows the request history of one personal account's service
 * over a chosen date range, and exposes that state through LiveData. Construction sets a
 * three-month range and then loads the user's accounts. When they arrive, the service id of the
 * given account goes into the shared Filter and the history loads. Each account or period selector
 * changes filter, posts the new account or date info and reloads. loadHistory cancels its previous
 * request before it starts another, so only the latest filter's response is posted.
 */
package app.question.history2

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.navigation.Router
import app.question.api.QuestionApi
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.DateInfo
import ru.valledex.lkkcomu.domain.entity.question.Period
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.navigation.screens.QuestionDetailsScreen
import ru.valledex.lkkcomu.utils.Event
import app.utils.DateFormatter
import app.energy.account.util.ext.ErrorLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *
 * view model для экрана история услуг в тав заявки
 *
 */
class QuestionHistoryViewModel(
    private val crmLs: CrmLS,
    private val questionsInteractor: QuestionApi,
    private val routerProxy: Router,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val closeEvent = MutableLiveData<Event<Unit>>()

    val loadingEvent = MutableLiveData<Event<Boolean>>()

    val dateInfoLiveData = MutableLiveData<DateInfo>()

    val accountNumberLiveData = MutableLiveData<String>()

    val historyLiveData = MutableLiveData<HistoryState>()

    /**
     * Starts without a value and keeps the last account list, so selectAccount and
     * openServiceDetails do nothing until it has been filled.
     */
    val accountsSubject: BehaviorSubject<List<CrmLS>> = BehaviorSubject.create()

    /**
     * Mutable query state shared by every selector, loadHistory and openServiceDetails.
     */
    val filter: Filter

    /**
     * Holds only the current history request, so clear() in loadHistory cancels that request
     * without touching the account-list request.
     */
    private val disposables = CompositeDisposable()

    /**
     * Z writes the offset as digits such as +0300, and Locale.US keeps the digits ASCII whatever
     * the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    init {

        /**
         * инициализируем начальные значения фильтра
         * период - последние 3 месяца
         * id услуги, для которой нужно отобразить историю
         */

        filter = accountsSubject.value?.firstOrNull()?.idService
                .let { idService ->
                    Filter(
                            idService = idService ?: 0,
                            startDate = Calendar.getInstance().let {
                                // Calendar.getInstance starts at the current moment, so the start
                                // is that same moment three months back; accountsSubject is still
                                // empty here, so idService starts at 0.
                                it.add(Calendar.MONTH, -3)
                                it.time
                            },
                            endDate = Date()
                    )
                }.also {
                    // Seeds the period bar with THREE_MONTH to match the computed range.
                    dateInfoLiveData.postValue(
                            DateInfo(
                                    dateFrom = it.startDate,
                                    dateTill = it.endDate,
                                    period = Period.THREE_MONTH
                            )
                    )
                }

        /**
         * выставляем начальный номер лицевого счета
         */
        accountNumberLiveData.postValue(crmLs.number)

        /**
         * вызываем выбор услуги
         */
        selectAccount(crmLs.number)

        /**
         * грузим все собственные услуги пользователя
         */
        questionsInteractor.getCrmLSList()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { loadingEvent.postValue(Event(true)) }
                .doFinally { loadingEvent.postValue(Event(false)) }
                .subscribe({ crmLsList ->
                    /**
                     * получили список услуг
                     * кладем в subject
                     */
                    accountsSubject.onNext(crmLsList)

                    /**
                     * устанавливаем изначально выбранный ID услуги для которой нужно построить историю
                     */
                    filter.idService = crmLs.idService

                    /**
                     * грузим историю c учетом этого id услуги
                     */
                    loadHistory()
                }, {
                    // Errors are posted to the view through errorEvent and also logged, and
                    // loading still ends through doFinally.
                    errorEvent.postValue(Event(it))
                    ErrorLogger.logError(it)
                })
                .also {
                    // Registered through addDisposable rather than the local disposables, so the
                    // clear() in loadHistory does not cancel it.
                    addDisposable(it)
                }
    }

    /**
     * навигация на предыдущий экран
     */
    fun back() {
        routerProxy.back()
    }

    /**
     * достаем из списка услуг по id услуги фильтра инфо по услуге для заявки
     */
    fun openServiceDetails(vlService: VlService) {
        // If no list has loaded yet or no account matches, the tap is ignored.
        val account = accountsSubject.value?.find { it.idService == filter.idService }
        if (account != null) {
            val serviceComposed = ServiceComposed(account, vlService)
            routerProxy.navigateTo(QuestionDetailsScreen(serviceComposed))
        }
    }

    /**
     * по номеру лицевого счета выбираем лицевой счет
     */
    fun selectAccount(account: String) {
        // first throws NoSuchElementException when no loaded account has this number, so callers
        // must pass a number from the list.
        accountsSubject.value?.let { crmList ->
            crmList.first { it.number == account}
                    .also {
                        filter.idService = it.idService
                        accountNumberLiveData.postValue(account)
                        loadHistory()
                    }
        }
    }

    /**
     * выбираем произвольный период (даты)
     */
    fun setCustomPeriod(startDate: Date, endDate: Date) {
        //сетим выбранные даты
        filter.startDate = startDate
        // The dates are stored as given, with no ordering check between them.
        filter.endDate = endDate
        //обновляем инфу о дате для вьюхи
        updateDateInfo(Period.CUSTOM)
        //грузим историю
        loadHistory()
    }

    /**
     * выбор фиксированного периода (период - год) - (конец периода - всегда за сегодня)
     */
    fun selectOneYearPeriod() {
        filter.startDate = DateFormatter.monthsAgo(12)
        filter.endDate = Date()
        updateDateInfo(Period.ONE_YEAR)
        loadHistory()
    }

    /**
     * выбор фиксированного периода (период - полгода) - (конец периода - всегда за сегодня)
     */
    fun selectSixMonthPeriod() {
        filter.startDate = DateFormatter.monthsAgo(6)
        filter.endDate = Date()
        updateDateInfo(Period.SIX_MONTH)
        loadHistory()
    }

    /**
     * выбор фиксированного периода (период - три месяца) - (конец периода - всегда за сегодня)
     */
    fun selectThreeMonthPeriod() {
        filter.startDate = DateFormatter.monthsAgo(3)
        filter.endDate = Date()
        updateDateInfo(Period.THREE_MONTH)
        loadHistory()
    }

    /**
     * обновление данныз о дате, для отображения в барре периода
     */
    fun updateDateInfo(period: Period) {
        // Reads both dates straight from filter, so a caller must set them before calling.
        DateInfo(
                dateFrom = filter.startDate,
                dateTill = filter.endDate,
                period = period
        ).also {
            dateInfoLiveData.postValue(it)
        }
    }

    /**
     * грузим историю по параметрам фильтра
     */
    private fun loadHistory() {
        val fromDate = dateFormat.format(DateFormatter.startOfDay(filter.startDate))
        val tillDate = dateFormat.format(DateFormatter.endOfDay(filter.endDate))
        // Disposing the previous history request here stops a slower earlier response from
        // overwriting the result of a newer filter.
        disposables.clear()
        // doOnSubscribe sits above subscribeOn, so it runs on the io scheduler, and postValue
        // accepts calls from any thread.
        questionsInteractor.getServicesHistory(filter.idService, fromDate, tillDate)
                .doOnSubscribe { loadingEvent.postValue(Event(true)) }
                .doFinally { loadingEvent.postValue(Event(false)) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ crmServiceHistoryList ->
                    crmServiceHistoryList.firstOrNull().let {

                        // Only the first history entry is used, and an empty response or an entry
                        // without a list yields an empty list.
                        val vlServicesList = it?.vlServiceList ?: emptyList()
                        // The provider code comes from the account whose idService matches the
                        // filter, or is 0 when the list is missing or has no match.
                        val kdProvider = accountsSubject.value?.find { crmls -> crmls.idService == filter.idService }?.kdProvider ?: 0L

                        /**
                         * кладем в LiveData список услуг
                         */
                        historyLiveData.postValue(
                                HistoryState(
                                        kdProvider = kdProvider,
                                        vlServiceList = vlServicesList
                                )
                        )
                    }
                }, {
                    errorEvent.postValue(Event(it))
                    ErrorLogger.logError(it)
                })
                .also {
                    disposables.add(it)
                }
    }

    override fun onCleared() {
        // Cancels a pending history request when the ViewModel is destroyed.
        disposables.clear()
        super.onCleared()
    }

    companion object

}
