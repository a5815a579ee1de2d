/*
 * Decides once, at construction, whether counter correction is open and routes the screen's
 * results. It reads the current counter from MesCounterStore, and when correction can be applied
 * it stores the start and end dates and posts true. Both exits return a result under REQUEST_CODE:
 * a plain Any for back and ConfirmData for confirmation.
 */
package ru.velvidex.counters.correction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import app.counters.transmit.MesCounterStore
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.velvidex.counters.correction.CounterCorrectionFragment.ConfirmData
import app.navigation.screens.CounterCorrectCheckNumberScreen

class CounterCorrectionViewModel(
    private val router: Router,
    counterCorrectInteractor: MesCounterStore,
) : BaseViewModel2() {
    /**
     * Set only to true and never reset.
     */
    val available: LiveData<Boolean> = MutableLiveData()

    /**
     * Assigned only when correction is available; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var correctionDates: Pair<Int, Int>

    init {
        // A null counter or null availability property leaves available without a value.
        counterCorrectInteractor.getCounter()?.counterCorrectAvailabilityProperty?.let {
            if (it.canApplyForCorrection()) {
                correctionDates = Pair(it.dateStart, it.dateEnd)
                (available as MutableLiveData<Boolean>).value = true
            }
        }
    }

    fun requestCorrection() {
        router.openForResult(REQUEST_CODE, Any())
    }

    fun openCorrectionHelp() {
        router.navigateTo(CounterCorrectCheckNumberScreen)
    }

    fun submitConfirm(confirmData: ConfirmData) {
        router.openForResult(
            REQUEST_CODE,
            confirmData,
        )
    }

    companion object {
        const val REQUEST_CODE = 101
    }
}
