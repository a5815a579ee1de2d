/*
 * Loads an account's gift button by getting section and element keys from the provider, querying
 * cached UI metadata, and converting the first returned element.
 */
package r.b.b.t.q.b.gift

import app.client.core.domain.GiftButtonProvider
import app.question.validation.ElementApi
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class GiftButtonLoader(
        private val uiMetadataCachedRepo: ElementApi,
        private val giftButtonProvider: GiftButtonProvider
) : GiftButtonSource {

    private fun fetchGiftButton(kdSection: Int, kdElement: Int): SingleSource<GiftButton?> =
            uiMetadataCachedRepo.getElements(kdSection, kdElement).map { firstToGiftButton(it) }

    /**
     * An empty element list yields null rather than an error.
     */
    private fun firstToGiftButton(it: List<Element>) = it.firstOrNull()?.toGiftButton()

    override fun loadGiftButton(account: Account): Single<GiftButton?> {
        val kdSection = giftButtonProvider.kdSection()
        val kdElement = giftButtonProvider.kdElement(account)
        // Keys are computed immediately, but the repository query runs only on subscription, once
        // for each subscriber.
        return Single.defer { fetchGiftButton(kdSection, kdElement) }
    }

}
