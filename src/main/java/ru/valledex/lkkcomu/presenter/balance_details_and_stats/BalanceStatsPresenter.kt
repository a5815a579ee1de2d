/*
 * Drives the balance statistics screen. It loads the period list, stores it in repo.showingStats,
 * and selects a month on the view. A load first asks balancePeriodInteractor for the periods and a
 * selected position. The account's provider code then picks one of three loaders. Each loader
 * fetches charged stats, then paid stats (MES also fetches readings and consumption), and hands
 * every result to repo before it reads showingStats back. Changes to the selected period are held
 * until the next attachView and then trigger a fresh load. Every subscription is disposed on
 * destroy.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import app.Logger
import app.navigation.Router
import showing.stats.ShowingStatsRepo
import app.auth.AccountRepository
import app.lkk.core.presentation.balance.BalanceStatsView
import app.lkk.core.presentation.balance.StatsMode
import app.navigation.screens.IndicationsHistoryScreen
import app.navigation.screens.PaymentsScreen
import app.navigation.screens.ReceiptsScreen
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.util.ext.logError
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import moxy.InjectViewState
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class BalanceStatsPresenter(
    private val repo: AccountRepository,
    private val statsRepo: StatsRepository,
    private val balancePeriodInteractor: ShowingStatsRepo,
    private val schedulers: SchedulerProvider,
    private val router: Router
) : BaseMvpPresenter<BalanceStatsView>() {

    /**
     * Never reassigned here; it is passed unchanged to showStats on every month change.
     */
    private var currentMode = StatsMode.CONSUMPTION
    /**
     * Emits once per attachView, and serves as the sampler that releases pending period changes.
     */
    private val viewAttachSubject = PublishSubject.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // sample emits only the latest distinct period, and only when a view attaches. Five period
        // changes while detached cause one reload on the next attach. With emitLast true, a value
        // still pending when the period stream completes is emitted as well.
        val sub = balancePeriodInteractor
            .observeSelectedPeriod()
            .distinctUntilChanged()
            .sample(viewAttachSubject, true)
            .subscribe({ date ->
                Logger.d("Date was changed: $date")
                loadStats()
            }, { Logger.e(it) })

        addDisposableOnDestroy(sub)

        // The first load runs at once rather than waiting for the sampler.
        loadStats()
    }

    private fun loadStats() {
        viewState.showProgress(true)

        // This step completes immediately, so the period request starts straight away.
        val clearStats = Completable.complete()

        // The pre-action runs before the period request, and moveForward is passed on to
        // getBalancePeriod.
        loadBoundaryStats(clearStats, moveForward = false)
    }

    private fun loadBoundaryStats(preAction: Completable, moveForward: Boolean) {
        // The period result is destructured into the list and a selected position. No subscribeOn
        // is applied, so the request runs on whatever thread getBalancePeriod uses, and results
        // are observed on the UI thread.
        val sub = preAction
            .andThen(balancePeriodInteractor.getBalancePeriod(moveForward))
            .observeOn(schedulers.ui())
            .doOnError {
                // The progress indicator is hidden here, before the error consumer logs the error.
                viewState.showProgress(false)
            }
            .subscribe({ (statsList, selectedPosition) ->
                repo.showingStats = statsList

                // The statistics loader depends on the account's provider code
                when (repo.accountToAct.kdProvider) {
                    // Codes 1, 5, 7, 10, 12 and 13 use the MES loader, 2 uses MOE and 6 uses TKO.
                    // Any other code starts no loader, so progress is not hidden by this path.
                    1 -> {
                        loadMesStats(selectedPosition)
                    }

                    2 -> {
                        loadMoeStats(selectedPosition)
                    }

                    5 -> {
                        loadMesStats(selectedPosition)
                    }

                    6 -> {
                        loadTkoStats(selectedPosition)
                    }

                    7 -> {
                        loadMesStats(selectedPosition)
                    }
                    10 -> {
                        loadMesStats(selectedPosition)

                    }

                    12 -> {
                        loadMesStats(selectedPosition)
                    }

                    13 -> {
                        loadMesStats(selectedPosition)

                    }
                }
            }, {
                it.logError()
            })

        addDisposableOnDestroy(sub)
    }

    /**
     * The charged stats must be processed into repo before the payment request is issued, because
     * flatMap runs the second call only after the first succeeds. Any failure hides progress and
     * logs.
     */
    private fun loadMoeStats(selectedPos: Int) {
        val sub = statsRepo
            .getMoeChargedStats(repo.moeChargedStatsQuery)
            .flatMap { stats ->
                repo.processMoeStatsCharged(stats)
                statsRepo.getMoePaymentStats(repo.simpleStatsQuery)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ payedStatsList ->
                repo.processMoeStatsPayed(payedStatsList)

                val statsList = repo.showingStats
                // A selectedPos of -1 means the latest month. With 12 entries it becomes 11; any
                // other value is used unchanged.
                val position = if (selectedPos == -1) statsList.size - 1 else selectedPos

                viewState.showMoeStats(statsList, position)
                viewState.showProgress(false)
                // The initial selection is shown without animation, and the chosen period is
                // written back to the interactor.
                onMonthPositionChanged(position, false)

            }, {
                Logger.e(it)
                viewState.showProgress(false)
            })

        addDisposableOnDestroy(sub)
    }

    /**
     * This follows the same order as the MOE loader: charged stats (tkoChargedStatsQuery), then
     * payments (simpleStatsQuery), then display.
     */
    private fun loadTkoStats(selectedPos: Int) {

        val sub = statsRepo
            .getTkoChargedStats(repo.tkoChargedStatsQuery)
            .flatMap { stats ->
                repo.processTkoStatsCharged(stats)
                statsRepo.getTkoPaymentStats(repo.simpleStatsQuery)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ payedStatsList ->
                repo.processTkoStatsPayed(payedStatsList)


                val statsList = repo.showingStats
                val position = if (selectedPos == -1) statsList.size - 1 else selectedPos

                viewState.showTkoStats(statsList, position)
                viewState.showProgress(false)
                onMonthPositionChanged(position, false)

            }, {
                Logger.e(it)
                viewState.showProgress(false)
            })

        addDisposableOnDestroy(sub)

    }

    /**
     * Charged, paid, and then readings together with consumption are fetched in sequence, each
     * step running only after the previous one succeeds. subscribeOn moves the whole chain's
     * subscription to the io scheduler despite its position in the chain.
     */
    private fun loadMesStats(selectedPos: Int) {

        val sub = statsRepo
            .getMesChargedStats(repo.simpleStatsQuery)
            .subscribeOn(schedulers.io())
            .flatMap { stats ->
                repo.processMesStatsCharged(stats)
                statsRepo.getMesPaymentStats(repo.simpleStatsQuery)
            }
            .flatMap { stats ->
                repo.processMesStatsPayed(stats)

                val indications = statsRepo.getMesIndications(repo.simpleStatsQuery)
                val mesConsumptionStats = statsRepo.getMesConsumptionStats(repo.simpleStatsQuery)
                // zip waits for both requests. If either fails, the chain fails and reaches the
                // error consumer.
                return@flatMap Single.zip(indications, mesConsumptionStats,
                    BiFunction<MesIndicationsExample, MesConsumptionStatsExample, MesStatsComposed>
                    { mesIndicationExample, mesConsumptionStatsExample ->
                        MesStatsComposed(mesIndicationExample, mesConsumptionStatsExample)
                    }
                )
            }
            .observeOn(schedulers.ui())
            .subscribe({ mesStatsComposed ->
                repo.processMesConsumptionStats(mesStatsComposed.mesConsumptionStatsExample)

                val statsList = repo.showingStats
                val position = if (selectedPos == -1) statsList.size - 1 else selectedPos

                viewState.showMesStats(statsList, position)
                viewState.showProgress(false)
                onMonthPositionChanged(position, false)

            }, {
                Logger.e(it)
                viewState.showProgress(false)
            })

        addDisposableOnDestroy(sub)
    }

    /**
     * position must be a valid index into repo.showingStats. The period at that index becomes the
     * interactor's selected period, and the next-period button follows that month's
     * isAvailableNextPeriod flag.
     */
    fun onMonthPositionChanged(position: Int, isAnimated: Boolean) {
        val showingStats = repo.showingStats
        viewState.showStats(position, showingStats, isAnimated, currentMode)

        val stat = showingStats[position]
        balancePeriodInteractor.setSelectedPeriod(stat.period)
        viewState.setNextPeriodAvailable(stat.isAvailableNextPeriod)
    }

    /** The previous month of the chart; there is none before the first. */
    fun onPrevPressed(position: Int, count: Int) {
        // position is the target index. With count 12, a target of -1 is ignored and 0 through 11
        // are shown animated.
        if (position in 0 until count) onMonthPositionChanged(position, true)
    }

    /** The next month of the chart; there is none after the last. */
    fun onNextPressed(position: Int, count: Int) {
        // With count 12, a target of 12 is ignored.
        if (position in 0 until count) onMonthPositionChanged(position, true)
    }

    /** The readings behind the consumption: the readings history. */
    fun openMeasurementsScreen() {
        openIndicationsHistoryScreen()
    }

    fun openHistoryScreen() {
        router.navigateTo(ReceiptsScreen)
    }

    fun openIndicationsHistoryScreen() {
        router.navigateTo(IndicationsHistoryScreen)
    }

    fun openPaymentsScreen() {
        router.navigateTo(PaymentsScreen)
    }


    /**
     * Pairs the two zipped MES results. Only the consumption part is passed to repo by the loader.
     */
    data class MesStatsComposed(
        val mesIndicationExample: MesIndicationsExample,
        val mesConsumptionStatsExample: MesConsumptionStatsExample
    )

    override fun attachView(view: BalanceStatsView) {
        super.attachView(view)
        /**
         * Pushing after super.attachView releases any period change sampled while detached, which
         * then triggers a reload.
         */
        viewAttachSubject.onNext(Unit)
    }


    override fun onDestroy() {
        // Clears the shared selected period before the base class's destroy handling runs.
        balancePeriodInteractor.setSelectedPeriod(null)
        super.onDestroy()
    }
}
