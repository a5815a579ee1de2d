/*
 * Shows the given services in the catalog fragment in PROMOCODE mode and also forwards the promo
 * code, the one extra argument compared with the promo banner screen.
 */
package app.navigation.screens

import app.catalog.services.ServicesCatalogFragment
import app.catalog.services.ServicesCatalogType
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

class ServicesCatalogPromocodeScreen(
        private val service20List: List<Service20>,
        private val promocode: String
) : ScreenBase() {

    override val screenName: String = "ServicesCatalogPromocode20ViewController"

    override fun getFragment() = ServicesCatalogFragment.newInstance(service20List, ServicesCatalogType.PROMOCODE, promocode)

}
