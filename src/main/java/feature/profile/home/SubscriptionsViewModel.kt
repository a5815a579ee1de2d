/*
 * Loads and saves email subscription flags through ProfileEmailSubscriptionsInteractor. It
 * publishes the fetch in subscriptionsState and each save in saveResult, and registers both
 * subscriptions with addDisposable.
 */
package feature.profile.home

import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptions
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractor
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.presentation.base.subscribeCompletableTo
import ru.valledex.lkkcomu.presentation.base.subscribeSingleTo

class SubscriptionsViewModel constructor(
        private val interactor: ProfileEmailSubscriptionsInteractor
) : BaseViewModel2() {

    val subscriptionsState: EventLiveData<ProfileEmailSubscriptions> = EventLiveData()
    val saveResult: EventLiveData<Unit> = EventLiveData()

    init {
        // The fetch starts as soon as the view model is constructed, without waiting for an
        // observer.
        addDisposable(interactor.getEmailSubscriptions().subscribeSingleTo(subscriptionsState))
    }

    fun saveSubscriptions(countersMailing: Boolean, adsMailing: Boolean) {
        // Each call starts a new save and adds a new disposable; repeated calls are not merged
        // here.
        addDisposable(interactor.saveEmailSubscriptions(countersMailing, adsMailing).subscribeCompletableTo(saveResult))
    }

}
