/*
 * Loads an account whenever the held account number changes and publishes the loaded account to
 * observers through accountLiveData. Each load's subscription is registered with the base view
 * model via addDisposable.
 */
package app.account.presenter

import app.account.interactor.AccountInteractor
import app.account.remove.RemoveAccountUseCase
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.personal.cabinet.presentation.base.subscribeTo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class AccountPresenter(
        private val accountInteractor: AccountInteractor,
        private val removeAccountUserCase: RemoveAccountUseCase,
        private val schedulers: SchedulerProvider) : BaseViewModel2() {

    val accountLiveData = EventLiveData<Account>()
    private val errorLiveData = EventLiveData<Unit>()

    /**
     * Starts as the empty string. afterChange runs after every assignment, but a load starts only
     * when the new number differs from the old one, so assigning the same number again does not
     * reload.
     */
    private var accountNumber by object : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (oldValue != newValue) {
                val single = accountInteractor.loadAccount(newValue)
                // subscribeTo routes the Single's result into accountLiveData, and the returned
                // disposable is handed to the base class.
                addDisposable(single.subscribeTo(accountLiveData))
            }
        }
    }

}
