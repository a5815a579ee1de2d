/*
 * Loads the account's contracts and turns taps on contract items into navigation. Construction
 * starts a refresh on the io scheduler, and its progress is reported through
 * accountContractsSubject. Meanwhile tmkAccountContractsSubject exposes the repository's contract
 * stream for the fragment to subscribe to, and both deliver on the ui scheduler. Each click
 * handler copies the fields its target screen needs into a ContractsData variant and hands the
 * screen to the router.
 */
package tmk.accountinfo.contracts

import app.navigation.Router
import app.screens.CountersHistoryScreen
import app.screens.LsInfoCountersHistoryScreen
import app.screens.LsInfoTariffScreen
import app.screens.TariffHistoryScreen
import app.tmk.accountinfo.load.TmkContractsRepository
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.core.main.ui.base.subscribeToEvent
import ru.valledex.lkkomu.tmk.data.api.model.ActualSettingsAccrualsSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewTiedServiceProviderResponse
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData
import ru.valledex.lkkomu.tmk.domain.entity.account_info.LsInfoComposed

class ContractsViewModel(
        private val router: Router,
        accountInfoContractsInteractor: TmkContractsRepository,
        schedulers: SchedulerProvider
): BaseViewModel2() {

    val accountContractsSubject = EventLiveData<Unit>()

    val tmkAccountContractsSubject = accountInfoContractsInteractor.getContracts()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Runs once per view model instance, so the refresh starts only when the view model is
     * created.
     */
    init {
        accountInfoContractsInteractor.refreshContracts()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeToEvent(accountContractsSubject)
    }

    fun onLsInfoCountersClick(lsInfoComposed: LsInfoComposed) {
        // Both list-info handlers pass only the provider value, vlProvider.
        router.navigateTo(LsInfoCountersHistoryScreen(ContractsData.LsInfoCounters(
                lsInfoComposed.vlProvider
        )))
    }

    fun onLsInfoTariffClick(lsInfoComposed: LsInfoComposed) {
        router.navigateTo(LsInfoTariffScreen(ContractsData.LsInfoTariff(lsInfoComposed.vlProvider)))
    }

    fun onTmkCountersClick(viewTiedService: ViewTiedServiceProviderResponse) {
        // Counters of a tied service are keyed by both the service id and the provider id.
        router.navigateTo(CountersHistoryScreen(ContractsData.ViewTiedCounters(
                viewTiedService.idService,
                viewTiedService.idServiceProvider
        )))
    }

    /**
     * The tariff screen gets only the tariff code from the actual accrual settings.
     */
    fun onTmkTariffClick(actualSettings: ActualSettingsAccrualsSubscriberResponse) {
        router.navigateTo(TariffHistoryScreen(ContractsData.ViewTiedTariff(
                actualSettings.codeTariff
        )))
    }

}
