/*
 * Builds an AccountDisplay for an account by picking, from its provider code, how to render the
 * number, and by fetching the icon from the account info repository in every supported case.
 * Provider codes not listed here end with an error instead of a result.
 */
package account.info.model

import app.client.core.domain.format.DataFormatter
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Mapper for account display items.
 */
class AccountDisplayMapper(
        private val dataFormatter: DataFormatter,
        private val accountInfoRepo: AccountInfoApi
) {

    /**
     * Convert account params to account item.
     */
    fun createAccountDisplay(params: Account): AccountDisplay {
        // Depending on the provider code the number is either formatted or shown as stored
        return when (params.kdProvider) {
            1 -> {
                AccountDisplay(formattedAccountNumber = dataFormatter.formatAccountNumber(params),
                        accountIcon = accountInfoRepo.loadAccountIcon(params))
            }
            // Codes 2 and 6 show the stored number as is, so a null number on code 2 gives an
            // empty formattedAccountNumber.
            2 -> {
                AccountDisplay(formattedAccountNumber = params.accountNumber ?: "",
                        accountIcon = accountInfoRepo.loadAccountIcon(params))
            }
            5 -> {
                AccountDisplay(formattedAccountNumber = dataFormatter.formatAccountNumber(params),
                        accountIcon = accountInfoRepo.loadAccountIcon(params))
            }
            6 -> {
                AccountDisplay(formattedAccountNumber = params.accountNumber ?: "",
                        accountIcon = accountInfoRepo.loadAccountIcon(params))
            }
            // These codes share the formatted path with 1 and 5. Any other code, say 3, throws
            // NotImplementedError, which is an Error and so is not caught by catch blocks for
            // Exception.
            7,
            10,
            12,
            13 -> {
                AccountDisplay(formattedAccountNumber = dataFormatter.formatAccountNumber(params),
                        accountIcon = accountInfoRepo.loadAccountIcon(params))
            }
            else -> throw NotImplementedError("Not implemented account type")
        }
    }

}
