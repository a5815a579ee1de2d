/*
 * View model used to leave the web view screen. dismiss first replaces the card-details listener's
 * callback with an empty one, then navigates to the services catalog.
 */
package app.service.web

import app.card.CardDetailsViewModel
import app.navigation.screens.ServicesCatalogScreen
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2

class ServicePresenter(
        private val listener: CardDetailsViewModel,
        private val router: Router,
) : BaseViewModel2() {

    fun dismiss() {
        listener.setCallback {}
        router.navigateTo(ServicesCatalogScreen)
    }
}
