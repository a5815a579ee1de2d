package app.client.core.domain.format

import ru.valledex.lkkcomu.model.pojo.`in`.Account

/** How account data is written for display. */
interface DataFormatter {
    /** The account's number as the account list shows it. */
    fun formatAccountNumber(account: Account): String
}
