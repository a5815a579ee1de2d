/*
 * Holds an optional tariff title and subtitle plus two separate UiNode lists.
 */
package account.info.model

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class MesTariffInfo(
    val tariffTitle: String?,
    val tariffSubtitle: String?,
    val uiNodes: List<UiNode>,
    val tariffUiNodes: List<UiNode>
)
