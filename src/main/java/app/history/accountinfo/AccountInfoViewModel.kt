/*
 * Gives the account pager its toolbar title and handles back by exiting through the router. The
 * title is read once at construction as nmLsGroup of the interactor's current account, and is null
 * when there is no account.
 */
package app.history.accountinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.interactor.AccountInteractor
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2

class AccountInfoViewModel(accountInteractor: AccountInteractor,
                           private val router: Router) :
        BaseViewModel2() {

    val accountTitle: LiveData<String> = MutableLiveData<String>()

    init{
        (accountTitle as MutableLiveData<String>).value = accountInteractor.getAccountToAct()?.nmLsGroup
    }

    fun goBack() {
        router.exit()
    }


}
