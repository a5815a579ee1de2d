package app.domain

import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * The texts of an account's balance block that depend on its provider.
 */
interface BalanceParamsProvider {
    /**
     * Asked per account, so accounts of different providers can get different titles.
     */
    fun getPayButtonTitle(account: Account): String
}
