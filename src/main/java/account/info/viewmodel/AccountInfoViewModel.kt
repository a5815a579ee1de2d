/*
 * Gives the UI streams of account information for three account kinds, each delivered on the UI
 * scheduler, and starts a refresh as soon as the view model is built. The refresh result is bound
 * into accountInfoLoadResult, and its subscription is registered with addDisposable.
 */
package account.info.viewmodel

import account.info.model.AccountDataStreams
import androidx.lifecycle.MutableLiveData
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.bindTo
import ru.valledex.lkkcomu.utils.Event

class AccountInfoViewModel(
        private val accountInfoInteractor: AccountDataStreams,
        private val router: Router,
        private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val moeContracts: MutableLiveData<Event<MoeContractsInfo>> = MutableLiveData()

    val accountInfoLoadResult = EventLiveData<Unit>()
    val updateSignal = EventLiveData<Unit>()

    private val moeContractsCache: Set<MoeContractsInfo> = LinkedHashSet()
    /**
     * observeOn only moves delivery to the UI thread, and subscribing is left to whoever observes
     * these streams.
     */
    val moeAccountInfo = accountInfoInteractor.observeMoeAccountInfo()
            .observeOn(schedulers.ui())
    val mesAccountInfo = accountInfoInteractor.observeMesAccountInfo()
            .observeOn(schedulers.ui())
    val tkoAccountInfo = accountInfoInteractor.observeTkoAccountInfo()
            .observeOn(schedulers.ui())

    init {
        // Runs at construction after the property initializers above it, since Kotlin runs
        // initializers and init blocks in declaration order.
        addDisposable(accountInfoInteractor.refresh()
                .bindTo(accountInfoLoadResult))
    }

    val eventSubject: PublishSubject<Event<Unit>> = PublishSubject.create()
}
