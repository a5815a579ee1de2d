/*
 * Drives the fill screen for one counter and submits it along one of two paths, chosen by its
 * type. A TmkMeters is first priced with getCalcCharge, and the result code then decides whether
 * to save it, show an error or open a confirm screen. A TmkViewHistoryCounter is sent with
 * getTransferIndications, and its result code decides between an anomaly error and a success
 * message. The listener callbacks write user input into the counter and recompute canSubmit. All
 * requests run on io, deliver on ui, and are registered with addDisposable.
 */
package counter.transmission.fill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.screens.AccountsScreen
import app.screens.CountersTransmissionConfirmScreen
import app.tmk.counter.transmission.CounterTransmissionApi
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.personal.cabinet.presentation.base.subscribeTo
import ru.valledex.lkkcomu.utils.Event
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytSaveIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.TransferIndicationsResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.CalcCharge
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter
import ru.valledex.lkkomu.tmk.domain.exception.payment.AnomalyPreviousValueException
import ru.valledex.lkkomu.tmk.presentation.screen.transmission.ConfirmData

class TransmissionViewModel(private val counter: Counter,
                            private val countersInteractor: CounterTransmissionApi,
                            private val schedulers: SchedulerProvider,
                            private val router: Router) :
    BaseViewModel2(), MeterActionListener, ViewHistoryIndicationListener {

    /**
     * Holds the constructor's counter; the submit paths read it back with a cast to the type that
     * submit has already checked.
     */
    val counterData: LiveData<Counter> = MutableLiveData()
    val canSubmit: LiveData<Boolean> = MutableLiveData()

    val metersCounterError: LiveData<Event<String>> = MutableLiveData()
    val showSuccessMessage: LiveData<Event<String>> = MutableLiveData()
    /**
     * Fires at the start of every history transfer, before the request is made.
     */
    val transferStarted: MutableLiveData<Event<Unit>> = MutableLiveData<Event<Unit>>()

    val saveResult: EventLiveData<TmkBytSaveIndicationsResponse> = EventLiveData()
    val chargeResult: EventLiveData<CalcCharge> = EventLiveData()
    val viewHistoryCounterStatesBatch: EventLiveData<TransferIndicationsResponse> = EventLiveData()

    init {
        (counterData as MutableLiveData).value = this.counter
    }

    fun navigateBack() {
        router.exit()
    }

    fun navigateToMain() {
        router.newRootScreen(AccountsScreen())
    }

    fun submit() {
        // A counter of any other type makes submit do nothing.
        when (counter) {
            is TmkMeters -> transmitMeters()
            is TmkViewHistoryCounter -> transferHistory()
        }
    }

    private fun transmitMeters() {
        val currentMeters = counterData.value as TmkMeters
        // doOnSuccess runs the handler on the ui thread before the same result reaches
        // chargeResult; errors reach only chargeResult.
        val disp = countersInteractor.getCalcCharge(currentMeters)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { handleMetersCharge(currentMeters, it) }
            .subscribeTo(chargeResult)
        addDisposable(disp)
    }

    private fun handleMetersCharge(meters: TmkMeters, charge: CalcCharge) {
        // For example, kdResult 0 saves the meters, 1 shows nmResult as an error (empty if null),
        // and any other value, such as 2, opens the confirm screen with the provider text.
        when (charge.kdResult) {
            0 ->
                continueTmkMeters(meters)
            1 ->
                (metersCounterError as MutableLiveData).value = Event(charge.nmResult.orEmpty())
            else -> router.navigateTo(CountersTransmissionConfirmScreen(
                    ConfirmData(
                            checkBoxText = countersInteractor.getTmkProvider(),
                            counter = meters,
                            message = charge.nmResult
                    )
            ))
        }
    }

    private fun continueTmkMeters(counter: TmkMeters) {
        val disp = countersInteractor.saveMeters(counter)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { handleSaveResponse(it) }
            .subscribeTo(saveResult)
        addDisposable(disp)
    }

    private fun handleSaveResponse(response: TmkBytSaveIndicationsResponse) {
        // Only code 1000 raises the success message; other codes reach observers only through
        // saveResult.
        when (response.kdResult) {
            1000 ->
                (showSuccessMessage as MutableLiveData).postValue(Event(response.nmResult.orEmpty()))
        }
    }

    /**
     * Both flags default to false and are passed unchanged to getTransferIndications.
     */
    private fun transferHistory(skipErr: Boolean = false, skipAnomaly: Boolean = false) {
        transferStarted.value = Event(Unit)
        val viewHistoryCounter = counterData.value as TmkViewHistoryCounter
        val disp = countersInteractor.getTransferIndications(viewHistoryCounter, skipErr, skipAnomaly)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { handleTransferResponse(it) }
            .subscribeTo(viewHistoryCounterStatesBatch)
        addDisposable(disp)
    }

    private fun handleTransferResponse(response: TransferIndicationsResponse) {
        when (response.kdResult) {
            // Code 1 is pushed into the error channel of viewHistoryCounterStatesBatch as an
            // AnomalyPreviousValueException carrying nmResult.
            1 ->
                (viewHistoryCounterStatesBatch.error as ActionLiveData).value = AnomalyPreviousValueException(response.nmResult)
            1000 ->
                (showSuccessMessage as MutableLiveData).postValue(Event(response.nmResult.orEmpty()))
        }
    }

    /**
     * Each callback writes its tariff's field into the meter and then re-validates.
     */
    override fun onVlT3Changed(meters: TmkMeters?, value: String?) {
        meters?.vlT3 = value
        validateMeters(meters)
    }

    override fun onVlT1Changed(meters: TmkMeters?, value: String?) {
        meters?.vlT1 = value
        validateMeters(meters)
    }

    override fun onVlT2Changed(meters: TmkMeters?, value: String?) {
        meters?.vlT2 = value
        validateMeters(meters)
    }

    // Submitting is allowed only when every input of the meter has a value
    private fun validateMeters(meters: TmkMeters?) {
        var allSet = true
        // A null or unavailable meter returns before canSubmit is written, so it keeps its
        // previous value.
        if (meters == null || !meters.isAvailable) return

        val countFilled = meters.inputCount
        var next = 0
        var visited = 0
        // With inputCount 2, vlT1 "5" and vlT2 "": the first pass leaves allSet true, the second
        // sets it false, and the loop ends.
        while (visited < countFilled && allSet) {
            // Indexes above 2 match no branch, so counts over 3 check only the three fields; a
            // count of 0 leaves allSet true.
            when (next++) {
                0 -> allSet = !meters.vlT1.isNullOrEmpty()
                1 -> allSet = !meters.vlT2.isNullOrEmpty()
                2 -> allSet = !meters.vlT3.isNullOrEmpty()
            }
            visited++
        }
        (canSubmit as MutableLiveData).value = allSet
    }

    override fun onNewVlChanged(counter: TmkViewHistoryCounter?, vlIndication: String?) {
        counter?.newVlIndication = vlIndication
        // A null counter gives an empty indication, so submit stays disabled.
        val hasValue = !counter?.newVlIndication.isNullOrEmpty()
        (canSubmit as MutableLiveData).value = hasValue
    }

}
