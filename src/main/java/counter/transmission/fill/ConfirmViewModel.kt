/*
 * Holds the state of the confirmation screen. The texts are seeded once from ConfirmData. confirm
 * either emits a one-shot close event or saves confirmData.counter through the interactor. The
 * save runs on the io scheduler and is observed on the ui scheduler, and its response feeds both
 * saveResult and, for an accepted code, a one-shot success message.
 */
package counter.transmission.fill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.subscribeToLiveData
import app.navigation.screens.AccountsScreen
import ru.valledex.lkkcomu.utils.Event
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytSaveIndicationsResponse
import ru.valledex.lkkomu.tmk.presentation.screen.transmission.ConfirmData
import app.tmk.counter.transmission.CounterTransmissionApi

class ConfirmViewModel(
        private val confirmData: ConfirmData,
        private val countersInteractor: CounterTransmissionApi,
        private val schedulers: SchedulerProvider,
        private val router: Router
) : BaseViewModel2() {

    val saveResult = EventLiveData<TmkBytSaveIndicationsResponse>()

    val buttonText: LiveData<String> = MutableLiveData<String>().apply {
        value = confirmData.checkBoxText
    }

    val messageText: LiveData<String> = MutableLiveData<String>().apply {
        value = confirmData.message
    }

    /**
     * Both events are exposed as read-only LiveData and cast back to MutableLiveData only inside
     * this class when they are emitted.
     */
    val closeEvent: LiveData<Event<Unit>> = MutableLiveData()
    val showSuccessMessage: LiveData<Event<String>> = MutableLiveData()

    fun goBack() {
        router.back()
    }

    fun confirm(confirm: Boolean) {
        // An unchecked box sends no request and only shows the error path.
        if (!confirm) {
            (closeEvent as MutableLiveData).value = Event(Unit)
            return
        }

        val result = countersInteractor.saveMeters(confirmData.counter)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess {
                    onSaveResponse(it)
                }

        // doOnSuccess runs before the value reaches the subscriber, so the success message is
        // queued before saveResult receives the response.
        addDisposable(result.subscribeToLiveData(saveResult))
    }

    fun openResultScreen() {
        router.navigateTo(AccountsScreen())
    }

    private fun onSaveResponse(response: TmkBytSaveIndicationsResponse) {
        // For example, kdResult 1000 with a null nmResult posts an empty message, while any other
        // code posts nothing here.
        if (response.kdResult == 1000) {
            // Posted because the success callback runs off the main thread
            (showSuccessMessage as MutableLiveData).postValue(Event(response.nmResult.orEmpty()))
        }
    }
}
