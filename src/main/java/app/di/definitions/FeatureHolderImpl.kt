package app.di.definitions

import app.client.core.domain.format.DataFormatter
import app.utils.DateFormatter
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/** The flavour's account number display: the number as the provider writes it. */
class FeatureHolderImpl : DataFormatter {
    /**
     * Only the account's number is used; the account's other fields never change the result.
     */
    override fun formatAccountNumber(account: Account): String = DateFormatter.formatAccountNumber(account.accountNumber)
}
