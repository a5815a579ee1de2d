/*
 * Loads and shows an account's history of bills, payments and meter indications, choosing the
 * request, parser and view method by the account's kdProvider code (Mes, Moe or Tko branches).
 * loadBoundaryHistory fetches the period list and a default index, passes the range to the view,
 * and then runs an initial loader for the chosen view type. Each initial loader first fetches form
 * metadata into FormMetaStore and then fetches stats that are parsed with that metadata.
 * loadHistory and the mesIndicationsParams observer reload for a date range without fetching
 * metadata again, so they rely on metadata an initial loader already stored. Every pipeline
 * subscribes on the io scheduler and observes on the main one, and calls hideLoading on both
 * success and error; Mes indications also keep a cache for each counter type.
 */
package ru.valledex.lkkcomu.presenter.bill_payments_indications_history

import app.Logger
import app.navigation.Router
import showing.stats.Period2
import showing.stats.ShowingStatsRepo
import app.counters.transmit.CountersRepository
import app.auth.AccountRepository
import app.auth.FormMetaStore
import app.auth.HistoryQueryBuilder
import app.auth.HistoryQueryProvider
import app.shared.core.features.stats.CounterType
import app.shared.core.features.stats.MesIndicationsRequestParams
import app.shared.core.features.stats.moe.MoeBillFieldParcer
import app.shared.core.features.stats.parsers.MesIndicationsFieldsParcer
import app.shared.core.features.stats.parsers.MoeIndicationsFieldsParcer
import app.shared.core.features.stats.parsers.PaymentsFieldsBuilder
import app.shared.core.features.stats.tko.TkoBillFieldParcer
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.shared.core.presentation.history.BillsPaymentsIndicationsHistoryView
import app.utils.DateFormatter
import app.util.ext.logError
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.properties.Delegates
import moxy.InjectViewState
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import timber.log.Timber

/**
 * Presenter whose loaders each end in viewState calls; each subscription is registered through
 * addDisposableOnDestroy, or through addDisposableOnDestroyView in loadBoundaryHistory.
 */
@InjectViewState
class BillsPaymentsIndicationsHistoryPresenter(
    private val repository: AccountRepository,
    private val statsRepository: StatsRepository,
    private val balancePeriodInteractor: ShowingStatsRepo,
    private val uiFormsRepository: FormMetaStore,
    private val countersRepository: CountersRepository,
    private val schedulers: SchedulerProvider,
    private val router: Router
) : BaseMvpPresenter<BillsPaymentsIndicationsHistoryView>() {
    /**
     * View type codes sent by the view to loadHistory and loadBoundaryHistory; any other value
     * matches no when branch, so no request is made.
     */
    companion object {
        private const val BILLS_VIEW_TYPE = 0
        private const val PAYMENTS_VIEW_TYPE = 1
        private const val INDICATIONS_VIEW_TYPE = 2
    }
    /**
     * Built once, with the account held by repository.accountToAct when the presenter is
     * constructed; every stats query in this class comes from it, and loadBoundaryHistory hands it
     * the fetched periods through setStats.
     */
    private val statQueryHelper: HistoryQueryProvider = HistoryQueryBuilder().apply { setAccount(repository.accountToAct) }
    /**
     * Runs on every assignment, and does nothing when the new params equal the old. If only the
     * counter type changed and that type's list was cached for the same dates, it is shown again
     * without a request.
     * Changed dates trigger a reload instead. The initial value is ROOM with empty dates, so the
     * first real date range always reloads.
     */
    @set:JvmName("changeMesIndicationsParams")
    private var mesIndicationsParams: MesIndicationsRequestParams by Delegates.observable(MesIndicationsRequestParams(CounterType.ROOM, "", "")) { property, oldValue, newValue ->
        if (newValue != oldValue) {
            // Same dates and a cache for the new type and these dates: the cached items are shown again
            if (newValue.dateStart == oldValue.dateStart && newValue.dateEnd == oldValue.dateEnd &&
                isIndicationCacheFor(newValue)) {
                // Example: the first load caches ROOM with empty dates; switching to a non-ROOM
                // type with the same empty dates finds no cache and reloads, and switching back to
                // ROOM with those dates shows roomIndicationItems with no request.
                if (newValue.counterType == CounterType.ROOM) {
                    viewState.showMesIndications(roomIndicationItems)
                } else {
                    viewState.showMesIndications(communalIndicationItems)
                }
            } else {
                // The delegate stores newValue before this callback runs, so mesIndicationsParams
                // already holds the new counter type here; the deferred Mes request in
                // loadIndications and saveIndicationItems both read it.
                loadIndications(repository.accountToAct, newValue.dateStart, newValue.dateEnd)
            }
        }
    }
    /**
     * Last parsed Mes indication list for each counter type; only saveIndicationItems writes
     * these, together with the params they were loaded under.
     */
    private var roomIndicationItems: List<MesIndicationItem> = emptyList()
    private var communalIndicationItems: List<MesIndicationItem> = emptyList()
    /**
     * Null until a list of that type has been loaded; isIndicationCacheFor treats null as no
     * cache.
     */
    private var roomIndicationParams: MesIndicationsRequestParams? = null
    private var communalIndicationParams: MesIndicationsRequestParams? = null

    /**
     * The counter type only picks which cached params to check; a hit then needs both dates to
     * match exactly, e.g. cached dates A..B and requested A..C gives false and forces a reload.
     */
    private fun isIndicationCacheFor(params: MesIndicationsRequestParams): Boolean {
        val cached = if (params.counterType == CounterType.ROOM) roomIndicationParams else communalIndicationParams
        return cached != null && cached.dateStart == params.dateStart && cached.dateEnd == params.dateEnd
    }
    /**
     * Counter ids queried for Moe indications; it starts as the single id 0, so a provider 2
     * reload before loadMoeIndicationsInitial asks for counter 0. It is replaced by the ids
     * fetched in loadMoeIndicationsInitial.
     */
    private var counterIds: List<Int> = listOf(0)

    /**
     * The selector is updated before the assignment, so it is refreshed even when the params are
     * equal and the observer does nothing.
     */
    fun setMesIndicationsParams(requestParams: MesIndicationsRequestParams) {
        viewState.showMesCounterTypeSelector(requestParams.counterType)
        mesIndicationsParams = requestParams
    }

    fun showContent() {
        viewState.showContent()
    }

    fun hideContent() {
        viewState.hideContent()
    }

    fun showEmptyState() {
        viewState.showEmptyState()
    }

    /**
     * Reload for a user-chosen date range; the loaders it calls pass an empty selectedPeriod, so
     * no item is opened. A viewType outside the three codes starts no load, and the loading
     * indicator shown here stays up.
     */
    fun loadHistory(
        dateStart: String,
        dateEnd: String,
        viewType: Int
    ) {
        viewState.showLoading()
        when (viewType) {
            BILLS_VIEW_TYPE -> loadBills(
                repository.accountToAct,
                dateStart,
                dateEnd
            )
            PAYMENTS_VIEW_TYPE -> loadPayments(
                repository.accountToAct,
                dateStart,
                dateEnd
            )
            INDICATIONS_VIEW_TYPE -> loadIndications(
                repository.accountToAct,
                dateStart,
                dateEnd
            )

        }
    }

    /**
     * Stores the period's date() label on the interactor.
     */
    fun selectPeriod(period: Period2) {
        balancePeriodInteractor.setPeriodLabel(period.date())
    }

    /**
     * Entry point for a view type: fetches the period list and default index, configures the view
     * with the first and last periods, then runs the matching initial loader. Loading is shown on
     * subscribe and hidden here only on error; on success the loader it starts hides it.
     */
    fun loadBoundaryHistory(viewType: Int) {
        val disposable =
            balancePeriodInteractor.getBalancePeriod()
                .observeOn(schedulers.getMainScheduler())
                .doOnSubscribe { viewState.showLoading() }
                .doOnError { viewState.hideLoading() }
                .subscribe(
                    { (history, ind) ->
                        var defaultPeriod = ""
                        // An index of -1 leaves defaultPeriod empty, so openDefaultItem2 opens
                        // nothing; otherwise the period at that index is used, and the !! throws
                        // if it is null.
                        if (ind != -1) {
                            defaultPeriod = history[ind].period!!
                        }
                        // Runs before the initial loaders below, which build queries from
                        // statQueryHelper without explicit dates.
                        statQueryHelper.setStats(history)
                        // With an empty history, startView is skipped, but the loader for the view
                        // type still runs.
                        if (history.isNotEmpty()) {
                            viewState.startView(
                                viewType,
                                repository.accountToAct,
                                history[0].period,
                                history[history.size - 1].period
                            )
                        }
                        when (viewType) {
                            BILLS_VIEW_TYPE -> loadBillsInitial2(
                                repository.accountToAct,
                                defaultPeriod
                            )
                            PAYMENTS_VIEW_TYPE -> loadPaymentsInitial2(
                                repository.accountToAct,
                                defaultPeriod
                            )
                            INDICATIONS_VIEW_TYPE -> loadIndicationsInitial2(
                                repository.accountToAct,
                                defaultPeriod
                            )
                        }
                    },
                    { it.logError() }
                )
        disposable.addDisposableOnDestroyView()
    }

    /**
     * Linear search for the first item whose date() equals selectedPeriod, ignoring case; a match
     * at index 2 calls openItem(2). A null or empty selection, an empty list or no match opens
     * nothing.
     */
    private fun openDefaultItem2(list: List<Period2>, selectedPeriod: String?) {
        if (!selectedPeriod.isNullOrEmpty()) {
            val size = list.size
            if (size > 0) {
                for (i in 0 until size) {
                    if ((list[i].date()).equals(selectedPeriod, ignoreCase = true)) {
                        viewState.openItem(i)
                        return
                    }
                }
            }
        }
    }

    //Mes
    private fun showMesBills(source: Single<List<MesBillsData>>, selectedPeriod: String) {
        // Items arrive ready to show, with no metadata parsing step, unlike the other bill
        // loaders.
        val billsHistory = source
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe(
                {
                    viewState.showMesBills(it)
                    openDefaultItem2(it, selectedPeriod)
                    viewState.hideLoading()
                },
                {
                    viewState.hideLoading()
                    Logger.e(it)

                }
            )
        addDisposableOnDestroy(billsHistory)
    }

    /**
     * Requests Mes invoices with a query that carries only the session; no metadata is fetched for
     * this list.
     */
    private fun loadMesBillsInitial(selectedPeriod: String) {
        val source =
            statsRepository
                .getMesInvoice(statQueryHelper.getSimpleHistoryQuery(session = repository.session))
        showMesBills(source, selectedPeriod)
    }

    /**
     * Null data leaves the view and the cache unchanged but still hides loading. Items are cached
     * before they are shown, under the counter type current at that moment.
     */
    private fun loadMesIndications(source: Single<MesIndicationsExample>, selectedPeriod: String) {
        val disposable = source
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe({
                it.data?.let { items ->
                    val invoiceItems = mutableListOf<MesIndicationItem>()
                    for (item in items) {
                        // A new parser is created for each item, and each item is parsed with the
                        // metadata stored by loadMesIndicationsInitial.
                        invoiceItems.add(MesIndicationsFieldsParcer().createItem(item, uiFormsRepository.mesIndicationsMetadata))
                    }
                    saveIndicationItems(invoiceItems)
                    viewState.showMesIndications(invoiceItems)
                    openDefaultItem2(invoiceItems, selectedPeriod)
                }
                viewState.hideLoading()
            }, {
                viewState.hideLoading()
                Logger.e(it)
            })
        addDisposableOnDestroy(disposable)
    }

    private fun loadMesIndicationsInitial(selectedPeriod: String) {
        // Chain of three requests: indications metadata (stored only if the first entry has
        // metaData), the communal flag, then the indication list with a session-only query.
        val source =
            repository.uiMetadataApi().getSectionMetadata(repository.session, 11, "Indications", 1)
                .flatMap {
                    it.data.firstOrNull()?.metaData?.let { md ->
                        uiFormsRepository.mesIndicationsMetadata = md
                    }
                    return@flatMap statsRepository.getMesIsCommunal(statQueryHelper.getMesIsCommunalQuery(repository.session))
                }
                .flatMap {
                    // The selector is shown, set to ROOM, only when isCommunal is 1; the list
                    // requested next is always the one for getMesIndications.
                    if (it.isCommunal == 1) {
                        viewState.showMesCounterTypeSelector(CounterType.ROOM)
                    }
                    return@flatMap statsRepository
                        .getMesIndications(statQueryHelper.getSimpleHistoryQuery(session = repository.session))

                }
        loadMesIndications(source, selectedPeriod)
    }

    /**
     * Writes the list into the slot for the current counter type and records the current params
     * with it, so isIndicationCacheFor can match them later.
     */
    private fun saveIndicationItems(invoiceItems: MutableList<MesIndicationItem>) {
        if (mesIndicationsParams.counterType == CounterType.ROOM) {
            roomIndicationItems = invoiceItems
            roomIndicationParams = mesIndicationsParams
        } else {
            communalIndicationItems = invoiceItems
            communalIndicationParams = mesIndicationsParams
        }
    }

    /**
     * Payments are parsed with mesPaymentsMetadata, but openDefaultItem2 searches the raw items
     * it, not the parsed list.
     */
    fun loadMesPayments(source: Single<List<StatsMesPayedItem>>, selectedPeriod: String) {
        val paymentsHistory = source
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe(
                {
                    var list = PaymentsFieldsBuilder.parseMesPaymentItems(
                        it,
                        uiFormsRepository.mesPaymentsMetadata
                    )

                    viewState.showMesPayments(list)
                    openDefaultItem2(it, selectedPeriod)
                    viewState.hideLoading()
                },
                {
                    viewState.hideLoading()
                    Logger.e(it)

                }
            )
        addDisposableOnDestroy(paymentsHistory)
    }


    fun loadMesPaymentsInitial(selectedPeriod: String) {
        // Stores the whole data field of the response as metadata, not the first entry's metaData
        // as the bills and indications loaders do.
        val source = repository.uiMetadataApi().getSectionMetadata(repository.session, 13, "Pays", 1)
            .flatMap {
                it.data?.let { md ->
                    uiFormsRepository.mesPaymentsMetadata = md
                }
                return@flatMap statsRepository.getMesPaymentStats(statQueryHelper.getSimpleHistoryQuery(session = repository.session))
            }
        loadMesPayments(source, selectedPeriod)
    }

    /**
     * Maps the account's Moe counters to their idCounter values; null data gives an empty list,
     * and a null vlProvider is sent as an empty string.
     */
    private fun getCounterIds2(): Single<List<Int>> {
        return countersRepository.getMoeCounters(repository.accountToAct.vlProvider ?: "")
            .map { it.data?.map { item -> item.idCounter } ?: emptyList<Int>() }
    }

    //Moe
    fun loadMoePayments(source: Single<PaymentMoeExample>, selectedPeriod: String) {
        val paymentsHistory = source
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe(
                {
                    // Null data shows nothing but still hides loading.
                    it.data?.let { items ->
                        val list = PaymentsFieldsBuilder.parseMoePaymentItems(
                            items,
                            uiFormsRepository.moePaysMetadata
                        )
                        viewState.showMoePayments(list)
                        openDefaultItem2(items, selectedPeriod)
                    }
                    viewState.hideLoading()
                },
                {
                    viewState.hideLoading()
                    Logger.e(it)
                }
            )
        addDisposableOnDestroy(paymentsHistory)
    }

    fun loadMoePaymentsInitial(selectedPeriod: String) {
        // The metadata is stored before the payment stats request, so loadMoePayments parses with
        // it.
        val source = repository.uiMetadataApi().getSectionMetadata(repository.session, 13, "AbonentPays", 2)
            .flatMap {
                it.data?.let { md ->
                    uiFormsRepository.moePaysMetadata = md
                }
                return@flatMap statsRepository
                    .getMoePaymentStats(statQueryHelper.getSimpleHistoryQuery(session = repository.session))
            }
        loadMoePayments(source, selectedPeriod)
    }

    fun loadMoeBills(source: Single<ChargedMoeExample>, selectedPeriod: String) {
        val billsHistory = source
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe(
                {
                    it.data?.let { items ->
                        val invoiceItems = mutableListOf<StatsMoeChargedItem>()
                        for (item in items) {
                            invoiceItems.add(
                                MoeBillFieldParcer().createBillsItem(
                                    item,
                                    uiFormsRepository.moeBillsMetadata
                                )
                            )
                        }
                        // Sorts by dtPeriodSafe in descending order, since o2 is compared with o1:
                        // periods 1, 3, 2 become 3, 2, 1.
                        invoiceItems.sortWith(Comparator { o1, o2 -> o2.dtPeriodSafe.compareTo(o1.dtPeriodSafe) })
                        viewState.showMoeBills(invoiceItems)
                        openDefaultItem2(invoiceItems, selectedPeriod)
                    }
                    viewState.hideLoading()
                },
                {
                    viewState.hideLoading()
                    Timber.e(it)
                }
            )
        addDisposableOnDestroy(billsHistory)
    }

    fun loadMoeBillsInitial(selectedPeriod: String) {
        // Stores the first entry's metaData as Moe bill metadata, then requests charges with
        // getMoeChargedHistoryQuery and no dates.
        val source =
            repository.uiMetadataApi().getSectionMetadata(repository.session, 15, "AbonentChargeDetail", 2)
                .flatMap {
                    it.data.firstOrNull()?.metaData?.let { md ->
                        uiFormsRepository.moeBillsMetadata = md
                    }
                    return@flatMap statsRepository
                        .getMoeChargedStats(statQueryHelper.getMoeChargedHistoryQuery(repository.session))
                }
        loadMoeBills(source, selectedPeriod)
    }

    //Tko
    fun loadTkoBills(source: Single<ChargedTkoExample>, selectedPeriod: String) {
        val billsHistory = source
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe(
                {
                    // Same flow as loadMoeBills: parse each item with tkoBillsMetadata, sort
                    // newest period first, show, then open the default item.
                    it.data?.let { items ->
                        val invoiceItems = mutableListOf<StatsTkoChargedItem>()
                        for (item in items) {
                            invoiceItems.add(
                                TkoBillFieldParcer().createBillsItem(
                                    item,
                                    uiFormsRepository.tkoBillsMetadata
                                )
                            )
                        }
                        invoiceItems.sortWith(Comparator { o1, o2 -> o2.dtPeriodSafe.compareTo(o1.dtPeriodSafe) })
                        viewState.showTkoBills(invoiceItems)
                        openDefaultItem2(invoiceItems, selectedPeriod)
                    }
                    viewState.hideLoading()
                },
                {
                    viewState.hideLoading()
                    Logger.e(it)
                }
            )
        addDisposableOnDestroy(billsHistory)
    }

    fun loadTkoBillsInitial(selectedPeriod: String) {
        // Same section request as loadMoeBillsInitial apart from the last argument; the result is
        // stored as tkoBillsMetadata.
        val source =
            repository.uiMetadataApi().getSectionMetadata(repository.session, 15, "AbonentChargeDetail", 6)
                .flatMap {
                    it.data.firstOrNull()?.metaData?.let { md ->
                        uiFormsRepository.tkoBillsMetadata = md
                    }
                    return@flatMap statsRepository
                        .getTkoChargedStats(statQueryHelper.getTkoChargedHistoryQuery(repository.session))
                }
        loadTkoBills(source, selectedPeriod)
    }

    fun loadTkoPayments(source: Single<PaymentTkoExample>, selectedPeriod: String) {
        val paymentsHistory = source
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe(
                {
                    // Parses with moePaysMetadata, which loadTkoPaymentsInitial and
                    // loadMoePaymentsInitial both write.
                    it?.data?.let { items ->
                        val list = PaymentsFieldsBuilder.parseTkoPaymentItems(
                            items,
                            uiFormsRepository.moePaysMetadata
                        )
                        viewState.showTkoPayments(list)
                        openDefaultItem2(items, selectedPeriod)
                    }
                    viewState.hideLoading()
                },
                {
                    viewState.hideLoading()
                    Logger.e(it)
                }
            )
        addDisposableOnDestroy(paymentsHistory)
    }

    fun loadTkoPaymentsInitial(selectedPeriod: String) {
        // Same metadata request as loadMoePaymentsInitial, stored in moePaysMetadata, followed by
        // getTkoPaymentStats.
        val source = repository.uiMetadataApi().getSectionMetadata(repository.session, 13, "AbonentPays", 2)
            .flatMap {
                it.data?.let { md ->
                    uiFormsRepository.moePaysMetadata = md
                }
                return@flatMap statsRepository.getTkoPaymentStats(statQueryHelper.getSimpleHistoryQuery(session = repository.session))
            }
        loadTkoPayments(source, selectedPeriod)
    }

    /**
     * Shows loading itself, because the mesIndicationsParams observer calls it without going
     * through loadHistory. Provider codes outside these branches start no request.
     */
    private fun loadIndications(account: Account, dateStart: String, dateEnd: String) {
        viewState.showLoading()
        when (account.kdProvider) {
            2 -> {
                // One request per id in counterIds, merged by flatMap and collected by toList into
                // one list; dateStart and dateEnd are not used in this branch.
                val source = Observable.fromIterable(counterIds)
                    .flatMap { counterId ->
                        statsRepository
                            .getMoeIndications(
                                statQueryHelper.getMoeIndicationsSimpleHistoryQuery(
                                    idCounter = counterId,
                                    session = repository.session
                                )
                            )
                            .toObservable()
                    }
                    .toList()
                loadMoeIndications(source, "")
            }
            1,
            5,
            7,
            10,
            12,
            13 -> {
                // defer reads mesIndicationsParams at subscription, so the counter type decides
                // between getMesIndications and getMesIndicationsCom at that point.
                val source = Single.defer {
                    if (mesIndicationsParams.counterType == CounterType.ROOM) {
                        statsRepository
                            .getMesIndications(statQueryHelper.getSimpleHistoryQuery(repository.session, dateStart, dateEnd))
                    } else {
                        statsRepository
                            .getMesIndicationsCom(statQueryHelper.getSimpleHistoryQuery(repository.session, dateStart, dateEnd))
                    }
                }
                loadMesIndications(source, "")
            }
        }
    }

    /**
     * Date-range payments reload for each provider branch; codes outside these branches start no
     * request and leave loading shown.
     */
    private fun loadPayments(account: Account, dateStart: String, dateEnd: String) {
        when (account.kdProvider) {
            2 -> {
                val source = statsRepository
                    .getMoePaymentStats(statQueryHelper.getSimpleHistoryQuery(repository.session, dateStart, dateEnd))
                loadMoePayments(source, "")
            }
            1,
            5,
            7,
            10,
            12,
            13 -> {
                val source = statsRepository
                    .getMesPaymentStats(statQueryHelper.getSimpleHistoryQuery(repository.session, dateStart, dateEnd))
                loadMesPayments(source, "")
            }
            6 -> {
                val source = statsRepository
                    .getTkoPaymentStats(statQueryHelper.getSimpleHistoryQuery(repository.session, dateStart, dateEnd))
                loadTkoPayments(source, "")
            }
        }
    }

    /**
     * Date-range bills reload; each branch passes dateStart and dateEnd into its query builder and
     * an empty selectedPeriod to its loader.
     */
    private fun loadBills(account: Account, dateStart: String, dateEnd: String) {
        when (account.kdProvider) {
            2 -> {
                val source = statsRepository
                    .getMoeChargedStats(
                        statQueryHelper.getMoeChargedHistoryQuery(
                            repository.session,
                            dateStart,
                            dateEnd
                        )
                    )
                loadMoeBills(source, "")
            }
            1,
            5,
            7,
            10,
            12,
            13 -> {
                val source = statsRepository
                    .getMesInvoice(statQueryHelper.getSimpleHistoryQuery(repository.session, dateStart, dateEnd))
                showMesBills(source, "")
            }
            6 -> {
                val source = statsRepository
                    .getTkoChargedStats(
                        statQueryHelper.getTkoChargedHistoryQuery(
                            repository.session,
                            dateStart,
                            dateEnd
                        )
                    )
                loadTkoBills(source, "")
            }
        }
    }

    /**
     * Provider code 6 has no indications branch, so nothing is loaded for it.
     */
    private fun loadIndicationsInitial2(data: Account, selectedPeriod: String) {
        when (data.kdProvider) {
            1,
            5,
            7,
            10,
            12,
            13 -> {
                loadMesIndicationsInitial(selectedPeriod)
            }
            2 -> {
                loadMoeIndicationsInitial(selectedPeriod)
            }
        }
    }

    /**
     * Chooses the initial bills loader by provider code; a code outside these branches starts no
     * load.
     */
    private fun loadBillsInitial2(data: Account, selectedPeriod: String) {
        when (data.kdProvider) {
            1,
            5,
            7,
            10,
            12,
            13 -> {
                loadMesBillsInitial(selectedPeriod)
            }
            6 -> {
                loadTkoBillsInitial(selectedPeriod)
            }
            2 -> {
                loadMoeBillsInitial(selectedPeriod)
            }
        }
    }

    /**
     * Chooses the initial payments loader by provider code, passing on the period to open after
     * loading.
     */
    private fun loadPaymentsInitial2(
        data: Account,
        selectedPeriod: String
    ) {
        when (data.kdProvider) {
            1,
            5,
            7,
            10,
            12,
            13 -> {
                loadMesPaymentsInitial(selectedPeriod)
            }
            6 -> {
                loadTkoPaymentsInitial(selectedPeriod)
            }
            2 -> {
                loadMoePaymentsInitial(selectedPeriod)
            }
        }
    }

    //Moe
    fun loadMoeIndications(
        source: Single<List<MoeIndicationsExample>>,
        selectedPeriod: String
    ) {
        // The map is placed before observeOn, so parsing and sorting run before the switch to the
        // main scheduler. Items from all counters are joined into one list; a response with null
        // indicationsItems adds nothing.
        val disposable = source
            .subscribeOn(schedulers.getIoScheduler())
            .map {
                val openDebtsList = mutableListOf<MoeIndicationsItem>()
                it.forEach { moeIndicationsExample ->
                    moeIndicationsExample.indicationsItems?.let { items ->
                        for (item in items) {
                            openDebtsList.add(
                                MoeIndicationsFieldsParcer().createItem(
                                    item,
                                    uiFormsRepository.moeIndicationsMetadata
                                )
                            )
                        }
                    }
                }
                // Newest indication first
                openDebtsList.sortedWith(Comparator { o1, o2 ->
                    val d1 = DateFormatter.getTimeFromDate(o1.dtIndication)
                    val d2 = DateFormatter.getTimeFromDate(o2.dtIndication)
                    // Descending by time: an item whose dtIndication is later gets -1 and goes
                    // first, so timestamps 10, 30, 20 are ordered 30, 20, 10.
                    when {
                        d1 < d2 -> 1
                        d1 > d2 -> -1
                        else -> 0
                    }
                })
            }
            .observeOn(schedulers.getMainScheduler())
            .subscribe({
                viewState.showMoeIndications(it)
                openDefaultItem2(it, selectedPeriod)
                viewState.hideLoading()
            }, {
                viewState.hideLoading()
                Logger.e(it)
            })
        addDisposableOnDestroy(disposable)
    }

    /**
     * Chain: store indications metadata as a side effect, fetch the counter ids, then request
     * indications for each counter.
     */
    private fun loadMoeIndicationsInitial(selectedPeriod: String) {
        val source =
            repository.uiMetadataApi().getSectionMetadata(repository.session, 11, "AbonentIndications", 2)
                .doOnSuccess {
                    it.data.firstOrNull()?.metaData?.let { md ->
                        uiFormsRepository.moeIndicationsMetadata = md
                    }
                }
                .flatMap {
                    return@flatMap getCounterIds2()
                }
                .flatMap {
                    // Saved so later reloads through loadIndications query the same counters; an
                    // empty list makes toList emit an empty list, which is shown as no
                    // indications.
                    counterIds = it
                    Observable.fromIterable(it)
                        .flatMap { counterId ->
                            return@flatMap statsRepository
                                .getMoeIndications(
                                    statQueryHelper.getMoeIndicationsSimpleHistoryQuery(
                                        idCounter = counterId,
                                        session = repository.session
                                    )
                                )
                                .toObservable()
                        }.toList()
                }
        loadMoeIndications(source, selectedPeriod)
    }

    /**
     * Only exits through the router; subscriptions are not disposed here.
     */
    fun onDestroy2() {
        router.exit()
    }
}
