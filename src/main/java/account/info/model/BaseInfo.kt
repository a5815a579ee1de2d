/*
 * Holds a titled tab of UI nodes built from account data.
 */
package account.info.model

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class BaseInfo(
    val title: String?,
    val uiNodes: List<UiNode>
)
