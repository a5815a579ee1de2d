/*
 * Validates the add-contract form and, when every field passes, requests the contract and then
 * reloads the contract list. Each failed check posts a one-shot Event on its own LiveData, which
 * the fragment shows on the matching field. Success is reported through completedEvent once both
 * network steps finish. The subscription is registered with addDisposable from BaseViewModel2, and
 * close leaves the screen through the router.
 */
package app.contract.email.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import contract.facade.ContractsFacade
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.SingleLiveEvent
import app.core.main.ui.base.subscribeToEvent
import ru.valledex.lkkcomu.utils.Event
import app.core.main.validation.Validators

class AddContractViewModel(
    private val router: Router,
    private val contractInteractor: ContractsFacade,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    private val _emptyEmailError: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val _invalidEmailError: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val _emptyInnError: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val _emptyNumberError: MutableLiveData<Event<Unit>> = MutableLiveData()

    val completedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    val emptyEmailError: LiveData<Event<Unit>>
        get() = _emptyEmailError

    val invalidEmailError: LiveData<Event<Unit>>
        get() = _invalidEmailError

    val emptyInnError: LiveData<Event<Unit>>
        get() = _emptyInnError

    val emptyNumberError: LiveData<Event<Unit>>
        get() = _emptyNumberError

    fun close() {
        router.exit()
    }

    /**
     * The three results are computed into separate values before being combined. Because no check
     * is skipped, a submit with all fields empty posts all three empty-field errors at once, not
     * only the first.
     */
    private fun validateAndRun(
            email: String,
            inn: String,
            number: String,
            action: () -> Unit
    ) {
        val isEmailOk = validateEmail(email)
        val isInnOk = validateInn(inn)
        val isNumberOK = validateNumber(number)

        if (isEmailOk && isInnOk && isNumberOK) {
            action()
        }
    }

    fun validateNumber(number: String): Boolean {
        return when {
            number.isEmpty() -> {
                _emptyNumberError.value = Event(Unit)
                false
            }
            else -> true
        }
    }

    /**
     * Emptiness is tested before format, so an empty string raises only emptyEmailError. A
     * non-empty string rejected by Validators.emailValidator raises only invalidEmailError.
     */
    fun validateEmail(email: String): Boolean {
        return when {
            email.isEmpty() -> {
                _emptyEmailError.value = Event(Unit)
                false
            }
            !Validators.emailValidator().isValid(email) -> {
                _invalidEmailError.value = Event(Unit)
                false
            }
            else -> true
        }
    }

    fun validateInn(inn: String): Boolean {
        return when {
            inn.isEmpty() -> {
                _emptyInnError.value = Event(Unit)
                false
            }
            else -> true
        }
    }

    fun submit(email: String, inn: String, number: String) {
        validateAndRun(email, inn, number) {
            // andThen subscribes to getContracts only after requestContract completes.
            // ignoreElement discards the loaded list, so the result completes only when both steps
            // succeed. Work runs on the io scheduler, and results are delivered on the ui
            // scheduler.
            val disposable = contractInteractor
                .requestContract(email = email, inn = inn, contractNumber = number)
                .andThen(contractInteractor.getContracts())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .ignoreElement()
            // Keeps the subscription with the base view model, and completion is forwarded to
            // completedEvent.
            addDisposable(disposable.subscribeToEvent(completedEvent))
        }
    }
}
