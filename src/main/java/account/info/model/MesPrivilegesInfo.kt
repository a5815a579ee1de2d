/*
 * Optional title plus one UiNode list per item, the shape mapContractFields returns.
 */
package account.info.model

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class MesPrivilegesInfo(
    val title: String?,
    val uiNodes: List<List<UiNode>>
)
