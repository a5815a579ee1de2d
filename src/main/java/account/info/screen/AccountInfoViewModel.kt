/*
 * Supplies account info to the fragment and reports load and delete progress. Loading starts at
 * construction, with its status bound to loadStatus, and the info itself flows through
 * tomskAccountInfoSubject on the UI scheduler.
 */
package account.info.screen

import app.tmk.accountinfo.load.TmkInfoSource
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.bindStatus

class AccountInfoViewModel(
        private val accountInfoInteractor: TmkInfoSource,
        private val router: Router, private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val loadStatus = EventLiveData<Unit>()
    val deleteStatus = EventLiveData<Unit>()

    val tomskAccountInfoSubject = accountInfoInteractor.observeState()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    init {
        addDisposable(accountInfoInteractor.load()
                .subscribeOn(schedulers.io())
                .bindStatus(loadStatus))
    }

    fun navigateBack() {
        router.back()
    }

    /**
     * Runs observeContracts on the io scheduler and binds its outcome to deleteStatus, which the
     * fragment watches to show progress, errors and the success dialog.
     */
    fun deleteAccount() {
        accountInfoInteractor.observeContracts()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .bindStatus(deleteStatus)
    }
}
