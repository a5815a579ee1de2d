/*
 * Loads the questions for a service and sends the chosen question with an answer, on top of the
 * inherited account-addition flow. Assigning a new serviceId starts a question request whose
 * result goes to questionsLive. confirm then reuses that serviceId and posts the result to
 * confirmResultLive. So serviceId must be set before confirm does anything.
 */
package app.emptyfields.ui

import androidx.lifecycle.MutableLiveData
import app.metrics.AppMetricTools
import ru.valledex.lkkcomu.domain.entity.ls.LsQuestionEntity
import app.navigation.Router
import app.account.interactor.AccountInteractor
import ru.valledex.lkkcomu.domain.interactor.account.addition.AccountAdditionInteractor
import ru.valledex.lkkcomu.domain.interactor.ls.LsQuestionInteractor
import app.domain.interactor.subscription.LsSubscriptionInteractor
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base2.AccountAdditionPresenter
import ru.valledex.lkkcomu.presentation.base.subscribeSingleTo
import ru.valledex.lkkcomu.utils.Event
import kotlin.properties.Delegates

class LsQuestionPresenter(
    private val isLsEnabled: Boolean,
    accountAdditionInteractor: AccountAdditionInteractor,
    lsSubscriptionInteractor: LsSubscriptionInteractor,
    accountInteractor: AccountInteractor,
    schedulers: SchedulerProvider,
    router: Router,
    private val lsQuestionInteractor: LsQuestionInteractor,
    appMetricTools: AppMetricTools
) : AccountAdditionPresenter(accountAdditionInteractor, lsSubscriptionInteractor, accountInteractor, router, schedulers, appMetricTools) {

    val questionsLive = EventLiveData<List<LsQuestionEntity>>()

    val confirmResultLive = EventLiveData<String>()

    val updateBottomViewLive = MutableLiveData<Event<Unit>>()

    /**
     * Only a real change starts a request. Assigning the current id again does not reload, so the
     * empty default is requested only if it is set back after another id.
     */
    var serviceId: String by Delegates.observable("") { _, old, new ->
        if (old != new) {
            addDisposable(lsQuestionInteractor.getQuestions(new).subscribeSingleTo(questionsLive))
        }
    }

    override fun addAccount() {
        // account addition runs only when enabled by the constructor flag
        if (isLsEnabled) super.addAccount()
    }

    fun onClose() {
        router.exit()
    }

    /**
     * Does nothing until serviceId is set or while selectedItem is null; a non-null selectedItem
     * must be an LsQuestionEntity or the cast throws before any request.
     */
    fun confirm(selectedItem: Any?, answer: CharSequence?) {
        if (serviceId.isEmpty() || selectedItem == null) return
        lsQuestionInteractor.confirm(serviceId, (selectedItem as LsQuestionEntity).id, answer)
                .doFinally {
                    // doFinally runs after success, error or disposal, so the bottom view gets its
                    // refresh event however the confirm ends.
                    updateBottomViewLive.postValue(Event(Unit))
                }
                .subscribeSingleTo(confirmResultLive)
    }
}
