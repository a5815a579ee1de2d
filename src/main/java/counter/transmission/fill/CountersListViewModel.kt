/*
 * Loads the counter list as soon as the view model is built and exposes it through counterList,
 * then turns user actions into router calls: tapping a counter opens its fill screen, and leaving
 * resets the stack to the accounts screen.
 */
package counter.transmission.fill

import app.navigation.screens.AccountsScreen
import app.screens.CountersTransmissionFillScreen
import app.tmk.counter.transmission.CounterTransmissionApi
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.personal.cabinet.presentation.base.subscribeTo
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter

class CountersListViewModel(transmissionInteractor: CounterTransmissionApi,
                            schedulers: SchedulerProvider,
                            private val router: Router) : BaseViewModel2() {

    val counterList: EventLiveData<List<Counter>> = EventLiveData()

    init {
        // Loading runs on the io scheduler and delivers on the ui one; registering the disposable
        // lets the base class cancel it with the view model.
        val disp = transmissionInteractor.getCounters()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeTo(counterList)
        addDisposable(disp)
    }

    fun onCounterClick(item: Counter) {
        router.navigateTo(CountersTransmissionFillScreen(item))
    }

    fun navigateToMain() {
        // newRootScreen replaces the whole stack rather than stepping back one screen.
        router.newRootScreen(AccountsScreen())
    }

}
