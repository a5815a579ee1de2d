/*
 * Bundles a MES account's data: icon and formatted number go up to AccountDisplay, alongside
 * tariff history, the account, counter, privileges and tariff sections. Only tariffHistoryMetadata
 * and mesPrivilegesInfo may be null.
 */
package account.info.model

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

data class MesAccountInfo(
    override val accountIcon: Any,
    override val formattedAccountNumber: String,
    val mesTariffHistoryItems: List<MesTariffHistoryItem>,
    val tariffHistoryMetadata: UiMetaData?,
    val accountUiNodes: BaseInfo,
    val counterUiNodes: CounterUiNodes,
    val counterComInfo: CounterComInfo,
    val mesPrivilegesInfo: MesPrivilegesInfo?,
    val mesTariffInfo: MesTariffInfo
) : AccountDisplay(accountIcon, formattedAccountNumber)
