/*
 * Combines the icon and formatted number passed to AccountDisplay with MOE account fields, their
 * optional metadata and a titled list of MoeContractsInfo contracts. As a data class it gets value
 * equality and copy.
 */
package account.info.model

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

data class MoeAccountInfo(
    override val accountIcon: Any,
    override val formattedAccountNumber: String,
    val accountInfoNodes: BaseInfo,
    val accountInfoMetaData: UiMetaData?,
    val contractsInfoNodes: ContractsInfoNodes<MoeContractsInfo>
) : AccountDisplay(accountIcon, formattedAccountNumber)
