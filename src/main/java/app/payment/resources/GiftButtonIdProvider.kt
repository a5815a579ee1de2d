package app.payment.resources

import app.client.core.domain.GiftButtonProvider
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Where the TMK account page's gift button is described: an element of the account page section
 * (the one that also holds the meter-reading hints of ResourceIdProvider), the same for every account.
 */
class GiftButtonIdProvider : GiftButtonProvider {

    /**
     * Both ids are fixed, so kdElement gives the same element whatever the account.
     */
    private val sectionId = 134
    private val elementId = 429

    override fun kdSection(): Int = sectionId

    override fun kdElement(account: Account): Int = elementId
}
