/*
 * Promo details screen; the optional promo id and the required CrmServicePromo20 both go to
 * PromoServiceFragment.newInstance when the fragment is built.
 */
package app.navigation.screens

import promo.details.PromoServiceFragment
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20

class PromoDetailsScreen(
    private val promoId: String?,
    private val crmPromoService20: CrmServicePromo20)
    : ScreenBase() {

    override val screenName = "PromoDetailsViewController"

    override fun getFragment() = PromoServiceFragment.newInstance(promoId, crmPromoService20)
}
