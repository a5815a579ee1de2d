/*
 * Pairs an optional counter number with the UiNode rows shown for it.
 */
package account.info.model

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class CounterUiNodes(
    val counterNumber: String?,
    val uiNodes: List<UiNode>
)
