/*
 * Drives the counter screen: it loads counter info for the active account, streams Mes and Moe
 * counter properties into live data, and turns user edits into send-button state and
 * transmissions. Edits arriving through MesCounterListener change the counter objects in place and
 * re-check the button via updateSendButton, which reads counterIsAvailableByDefault as written by
 * both property streams. sendCounter saves a counter, runs the transmission flow and, when the
 * result asks for agreement, registers a result listener under REQUEST_CORRECT before navigating
 * to the confirmation screen. That listener either resends with agreement or clears initial
 * values, and onCleared removes it again.
 */
package app.presentation.screens.counters

import android.widget.Button
import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.utils.Event
import app.Logger
import app.navigation.Router
import app.account.interactor.AccountInteractor
import account.info.model.AccountDisplay
import app.counters.transmit.MesChargeNeedToAgree
import app.counters.transmit.MesChargeResult
import app.counters.transmit.MesCounterSource
import app.auth.AccountRepository
import app.auth.ranking.RankingRepository
import app.metrics.AppMetricTools
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.RxExtensions
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.navigation.tabs.ResultCallback
import app.navigation.screens.ConfirmIndicationPassScreen
import app.counters.adapter.MesCountersAdapter
import app.counters.adapter.MoeCountersAdapter
import ru.velvidex.counters.correction.CounterCorrectionFragment
import io.reactivex.Maybe
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class MesCounterViewModel(repo: AccountRepository,
                          private val rankingRepo: RankingRepository,
                          private val router: Router,
                          private val interactor: MesCounterSource,
                          private val accountInteractor: AccountInteractor,
                          private val schedulers: SchedulerProvider,
                          private val appMetricTools: AppMetricTools) : BaseViewModel2(), MesCounterListener {

    /**
     * Snapshot taken in sendCounter from mesPropertiesLiveData; clearInitialValues works on it, so
     * it stays null until the first send.
     */
    private var mesCounterProperties: CounterPropertiesEntity<MesCounter>? = null
    /**
     * Set to true when the user does not confirm the agreement on the correction screen.
     */
    var canInit: Boolean = false
    /**
     * Gate for updateSendButton; both the Mes and the Moe property streams write it, so whichever
     * emitted last decides.
     */
    private var counterIsAvailableByDefault: Boolean = false
    private val mesCounterHelper = MesCountersAdapter()
    private val queueManager = MoeCountersAdapter()


    val agreementLiveData: EventLiveData<Unit> = EventLiveData()
    private val accountsLiveData: EventLiveData<AccountDisplay> = EventLiveData()
    val transmissionResultLiveData: EventLiveData<MesChargeResult> = EventLiveData()
    val mesPropertiesLiveData: MutableLiveData<Event<CounterPropertiesEntity<MesCounter>>> = MutableLiveData()
    val moePropertiesLiveData: MutableLiveData<Event<CounterPropertiesEntity<MoeCountersInfo>>> = MutableLiveData()
    val mesTransitionEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val counterAvailability: MutableLiveData<Boolean> = MutableLiveData()
    private val resetEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Reloads accounts and waits on the calling thread until that completes; blockingGet on the
     * Completable returns the error instead of throwing, so a failure is only logged.
     */
    private fun checkMesQueue() {
        accountInteractor.loadAccounts()
                .ignoreElement()
                .blockingGet()
                ?.run {
                    Logger.e(this)
                }
    }

    /**
     * Wraps interactor.observeCounters so each result triggers a blocking account reload; the
     * filter always returns true, so no result is dropped. agreed is false for a first send and
     * true after the user confirms.
     */
    fun createTransmissionFlow(agreed: Boolean = false): Maybe<MesChargeResult> {
        return with(interactor) {
            // every result is passed on; accounts are checked along the way
            observeCounters(agreed).filter {
                checkMesQueue()
                true
            }
        }
    }

    private fun transmitMesAgreed(agreed: Boolean) {
        // Results go to transmissionResultLiveData, the same target sendCounter posts to.
        addDisposable(RxExtensions.bindMaybe(createTransmissionFlow(agreed), transmissionResultLiveData))
    }

    private fun transmitMes(message: String) {
        // resetEvent is fired before leaving for the confirmation screen.
        resetEvent.value = Event(Unit)
        router.navigateTo(
                ConfirmIndicationPassScreen(
                        message,
                        interactor.getTitle() ?: ""
                )
        )
    }

    private fun clearInitialValues() {
        // Drops the initial vlT values on the counters from the last sendCounter snapshot and
        // disables sending.
        mesCounterProperties?.counters?.forEach { counter ->
            counter.run {
                vlT1InitialValue = null
                vlT2InitialValue = null
                vlT3InitialValue = null
            }
        }
        counterAvailability.postValue(false)
    }

    /**
     * Enables the button only when each of the first inputCount vlT fields is non-empty, e.g.
     * inputCount 2 with vlT1 "120" and vlT2 "" disables it, while inputCount 0 enables it. The
     * button is left as it is when sending is not available by default or inputCount is null.
     */
    private fun updateSendButton(item: MesCounter?, mSendButton: Button?) {
        if (!counterIsAvailableByDefault) {
            return
        }
        val inputCount = item?.inputCount ?: return
        var available = true
        if (inputCount > 0) {
            for (i in 0 until inputCount) {
                // Only three fields exist, so indices from 3 upward are skipped.
                val value = when (i) {
                    0 -> item?.vlT1
                    1 -> item?.vlT2
                    2 -> item?.vlT3
                    else -> continue
                }
                if (value.isNullOrEmpty()) {
                    available = false
                    break
                }
            }
        }
        mSendButton?.isEnabled = available
    }

    override fun onVlT1Changed(counter: MesCounter?, string: String?, mSendButton: Button?) {
        // The typed text is written straight into the counter object, so a later sendCounter sends
        // the edited values.
        counter?.vlT1 = string
        updateSendButton(counter, mSendButton)
    }

    override fun sendCounter(item: MesCounter) {
        // peekContent reads the event without marking it handled, so observers of
        // mesPropertiesLiveData still receive it.
        this.mesCounterProperties = mesPropertiesLiveData.value?.peekContent()
        // The counter is saved first; transmission starts only after the save completes, and a
        // save error skips it.
        val input = interactor.saveCounter(item).andThen(createTransmissionFlow())
        val transmission = input.subscribeOn(schedulers.ioScheduler).observeOn(schedulers.mainScheduler).flatMap { chargeResult ->
            // the charge has to be confirmed by the user before it is transmitted
            if (chargeResult is MesChargeNeedToAgree) {
                // The listener is registered before navigating so the confirmation screen's result
                // reaches it: ConfirmData resends with agreed = true, while anything else, null
                // included, sets canInit and clears initial values.
                router.setResultListener(REQUEST_CORRECT, object : ResultCallback {

                    override fun onResult(data: Any?) {
                        if (data is CounterCorrectionFragment.ConfirmData) {
                            transmitMesAgreed(true)
                        } else {
                            canInit = true
                            clearInitialValues()
                        }
                    }
                })

                transmitMes(chargeResult.resultMessage)

            }
            // Every result, MesChargeNeedToAgree included, is still posted to
            // transmissionResultLiveData.
            Maybe.just(chargeResult)
        }
        addDisposable(RxExtensions.bindMaybe(transmission, transmissionResultLiveData))
    }

    override fun onVlT2Changed(counter: MesCounter?, string: String?, mSendButton: Button?) {
        counter?.vlT2 = string
        updateSendButton(counter, mSendButton)
    }

    override fun onVlT3Changed(counter: MesCounter?, string: String?, mSendButton: Button?) {
        counter?.vlT3 = string
        updateSendButton(counter, mSendButton)
    }

    override fun onNewVlIndicationChanged(counter: MoeCountersInfo?, string: String?) {
        // Keeps only digits and dots, e.g. "1 234.5" becomes "1234.5"; null or empty input stores
        // null.
        counter?.newVlIndication = if  (string != null && string.isNotEmpty()) string.replace(Regex("[^\\d.]"), "") else null

    }

    override fun onCleared() {
        // Drops the REQUEST_CORRECT callback, which holds this view model, so the router no longer
        // refers to it once it is cleared.
        router.removeResultListener(REQUEST_CORRECT)
        super.onCleared()
    }

    init {
        // Resolves the account to act on and loads its counter info into accountsLiveData.
        val disposableAccountsDisposable = repo.accountToActSingle
                .flatMap { interactor.getCounterInfo(it) }
                .let {
                    RxExtensions.bindSingle(it, accountsLiveData)
                }
        addDisposable(disposableAccountsDisposable)
        // Mes properties: sending is available by default only when the set allows it and the
        // first counter has no actual correction request.
        addDisposable(interactor.observeMesCounters()
                .doOnNext { mesPropertiesSet ->
                    counterIsAvailableByDefault = mesPropertiesSet.isSendAvailable
                    val item = mesPropertiesSet
                            .counters
                            .firstOrNull()

                    val property = item?.counterCorrectAvailabilityProperty
                    if (property != null && property.hasActualRequest()) {
                        counterIsAvailableByDefault = false
                    }

                }
                .subscribe(
                        { mesPropertiesSet ->

                            mesPropertiesLiveData.postValue(Event(mesPropertiesSet))
                        },
                        {
                            Logger.e(it)
                        }
                )
        )
        // Moe properties also overwrite counterIsAvailableByDefault and publish the same flag to
        // counterAvailability for the view.
        addDisposable(interactor.observeMoeCounters()
                .doOnNext { moePropertiesSet ->
                    counterIsAvailableByDefault = moePropertiesSet.isSendAvailable
                    counterAvailability.postValue(moePropertiesSet.isSendAvailable)
                }
                .subscribe(
                        { moePropertiesSet ->

                            moePropertiesLiveData.postValue(Event(moePropertiesSet))
                        },
                        {
                            Logger.e(it)
                        }
                )
        )

        // Sends a counter update for the active account; agreementLiveData is notified through
        // bindCompletable when it finishes.
        val agreementDisposable = repo.accountToActSingle
                .flatMapCompletable { interactor.sendCounterUpdate(it) }
                .let { RxExtensions.bindCompletable(it, agreementLiveData) }
        addDisposable(agreementDisposable)
    }




    companion object {
        /**
         * Request code shared by setResultListener in sendCounter and removeResultListener in
         * onCleared.
         */
        const val REQUEST_CORRECT = 101

    }
}
