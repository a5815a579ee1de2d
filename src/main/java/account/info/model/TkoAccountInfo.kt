/*
 * Passes icon and formatted number to AccountDisplay and adds TKO account fields plus a titled
 * TkoContractsInfo contract list, with no metadata.
 */
package account.info.model

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo

data class TkoAccountInfo(
    override val accountIcon: Any,
    override val formattedAccountNumber: String,
    val accountUiNodes: BaseInfo,
    val contractsInfoNodes: ContractsInfoNodes<TkoContractsInfo>
) : AccountDisplay(accountIcon, formattedAccountNumber)
