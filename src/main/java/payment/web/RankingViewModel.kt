/*
 * Decides what closing the payment screen does. It either offers the rating dialog, when the
 * repository reports ranking as available, or it runs the listener, switches the catalog account
 * to this screen's account and navigates to the services catalog. rankingState carries Event
 * values that the fragment observes. One event is also posted at construction when ranking is
 * available. clickCount remembers whether a close has already been handled.
 */
package payment.web

import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.utils.Event
import ru.valledex.lkkcomu.analytics.AppMetricEvent
import app.metrics.AppMetricTools
import app.navigation.Router
import app.auth.ranking.RankingRepository
import app.card.CardDetailsViewModel
import app.catalog.services.CatalogAccountChanger
import app.navigation.screens.ServicesCatalogScreen
import ru.valledex.lkkcomu.ui.base.BaseViewModel2

class RankingViewModel(
        private val accountNumber: String,
        private val rankingRepo: RankingRepository,
        private val router: Router,
        val listener: CardDetailsViewModel,
        private val catalogAccountChanger: CatalogAccountChanger,
        private val appMetricTools: AppMetricTools
) : BaseViewModel2() {

    private var clickCount = 0

    /**
     * Each post wraps a new Event, so the observer reacts once per post even though the payload is
     * always Unit.
     */
    val rankingState: MutableLiveData<Event<Unit>> = MutableLiveData()

    init {
        if (isRankingAvailable()) {
            rankingState.postValue(Event(Unit))
        }
    }

    fun isRankingAvailable() = rankingRepo.isRankingAvailable()

    fun logServicePaymentEvent() {
        appMetricTools.track(AppMetricEvent.ServicePaymentEvent)
    }

    // the first close offers the rating dialog when it is available, otherwise the catalog is opened
    fun onCloseClicked() {
        // Example with ranking available: the first call moves clickCount from 0 to 1 and posts
        // the dialog event. The second call sees 1, resets the count to 0 and navigates. Without
        // ranking, the first call already navigates but leaves the count at 1, so the next call
        // takes the else branch.
        if (clickCount <= 0) {
            clickCount += 1

            if (clickCount == 1 && isRankingAvailable()) {
                rankingState.postValue(Event(Unit))
            } else {
                listener.execute {  }
                catalogAccountChanger.changeAccount(accountNumber)
                router.navigate(ServicesCatalogScreen)
            }
        } else {
            clickCount = 0
            // This branch runs the same three steps as the one above, with the account change and
            // listener call in swapped order.
            catalogAccountChanger.changeAccount(accountNumber)
            listener.execute {  }
            router.navigate(ServicesCatalogScreen)
        }
    }
}
