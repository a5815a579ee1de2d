/*
 * Shows a fixed list of services in the catalog fragment in PROMO_BANNER mode, and unlike the
 * promocode variant it passes no promo code string.
 */
package app.navigation.screens

import app.catalog.services.ServicesCatalogFragment
import app.catalog.services.ServicesCatalogType
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

class ServicesCatalogPromoScreen(
    private val service20List: List<Service20>
) : ScreenBase() {

    override val screenName: String = "ServicesCatalogPromo20ViewController"

    override fun getFragment() =
        ServicesCatalogFragment.newInstance(service20List, ServicesCatalogType.PROMO_BANNER)

}
