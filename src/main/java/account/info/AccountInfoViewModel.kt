/*
 * Holds one Account for the screen, exposes its lock message, and runs the two removal steps on
 * the io scheduler with results observed on the ui scheduler. removeAccount reports through
 * deleteEvent, which the screen uses to open its dialog; confirmRemoval then refreshes the account
 * list.
 */
package account.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.cabinet.common.presentation.base.subscribeWithEvent
import account.removal.AccountRemoval
import app.util.ext.logError
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Вью-модель удаленного ЛС,
 * который добавлен в наш ЛК.
 */
class AccountInfoViewModel(
    private val account: Account,
    private val schedulers: SchedulerProvider,
    private val removeAccountInteractor: AccountRemoval
) : BaseViewModel2() {

    /**
     * Exposed as read-only LiveData and cast back to MutableLiveData internally to set it.
     */
    val lockMessage: LiveData<String> = MutableLiveData()
    val deleteEvent = EventLiveData<Unit>()

    /**
     * Set once at construction from account.nmLockMsg; the value does not change later.
     */
    init {
        (lockMessage as MutableLiveData).value = account.nmLockMsg
    }

    /**
     * Success is ignored, and an error is only logged, so nothing in the UI reports a failed
     * refresh.
     */
    fun confirmRemoval() {
        addDisposable(removeAccountInteractor.refreshAccounts()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({}, { it.logError() }))
    }

    /**
     * Both success and failure of the removal are passed to deleteEvent through
     * subscribeWithEvent.
     */
    fun removeAccount() {
        addDisposable(removeAccountInteractor.removeAccount(account)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeWithEvent(deleteEvent))
    }
}
