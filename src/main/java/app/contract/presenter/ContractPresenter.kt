/*
 * Loads the details of the contract it was created with and publishes them through
 * contractLiveData. Loading starts in init, and loadContract can be called again to reload.
 */
package app.contract.presenter

import app.navigation.Router
import contract.facade.ContractsFacade
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.SingleLiveEvent
import app.personal.cabinet.presentation.base.subscribeTo
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class ContractPresenter(
        private val _contract: Contract,
        private val contractInteractor: ContractsFacade,
        private val router: Router,
        private val schedulers: SchedulerProvider) : BaseViewModel2() {

    private val messageEvent = SingleLiveEvent<Unit>()
    val contractLiveData = EventLiveData<Contract>()
    private val errorMessage = SingleLiveEvent<String>()

    init {
        loadContract()
    }

    /**
     * Each call fetches details for the constructor's contract on io and delivers them on ui.
     */
    fun loadContract() {
        val single = contractInteractor.loadContractDetails(_contract)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
        // Every call registers a new subscription, and earlier ones are not disposed here, so
        // repeated calls can overlap.
        addDisposable(single.subscribeTo(contractLiveData))
    }

}
