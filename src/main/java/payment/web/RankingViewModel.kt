package payment.web

import b.r.o_2
import client.cabinet.app.util.Event
import client.cabinet.app.metrics.AppMetricEvent
import client.cabinet.app.metrics.AppMetricTools
import client.cabinet.app.routing.core.Router
import client.cabinet.app.data.ranking.RankingRepository
import client.cabinet.app.ui.features.catalog.home.CardDetailsViewModel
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
     * Emitted once at construction when ranking is available, so the dialog can appear as soon as
     * the screen is observed.
     */
    val rankingState: o_2<Event<Unit>> = o_2()

    init {
        if (isRankingAvailable()) {
            rankingState.l(Event(Unit))
        }
    }

    fun isRankingAvailable() = rankingRepo.isAvailable()

    fun logServicePaymentEvent() {
        appMetricTools.track(AppMetricEvent.ServicePaymentEvent)
    }

    // the first close offers the rating dialog when it is available, otherwise the catalog is opened
    fun onCloseClicked() {
        if (clickCount <= 0) {
            clickCount += 1

            // clickCount is always 1 here, so only availability decides the branch.
            if (clickCount == 1 && isRankingAvailable()) {
                rankingState.l(Event(Unit))
            } else {
                // Without ranking, clickCount stays at 1, so the next close takes the reset branch
                // and navigates again.
                listener.execute {  }
                catalogAccountChanger.changeAccount(accountNumber)
                router.navigate(ServicesCatalogScreen)
            }
        } else {
            // Resetting lets the next close offer the rating dialog again.
            clickCount = 0
            catalogAccountChanger.changeAccount(accountNumber)
            listener.execute {  }
            router.navigate(ServicesCatalogScreen)
        }
    }
}
