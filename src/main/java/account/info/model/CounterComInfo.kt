/*
 * Holds the comEnabled flag, an optional comTitle and their UiNode rows.
 */
package account.info.model

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class CounterComInfo(
    val comEnabled: Boolean,
    val comTitle: String?,
    val uiNodes: List<UiNode>
)
