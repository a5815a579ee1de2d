package app.client.core.domain

import ru.valledex.lkkcomu.model.pojo.`in`.Account

/** Where the gift button of an account is described: its UI metadata section and element. */
interface GiftButtonProvider {

    fun kdSection(): Int

    /**
     * The element may vary by account; the section is one for all accounts.
     */
    fun kdElement(account: Account): Int
}
