package feature.tmk.accountinfo.model

import ru.valledex.lkkcomu.domain.entity.common.UiNode

/**
 * Описывает информацию об аккаунте.
 */
data class TmkAccountInfo(
    val title: String,
    val uiNodes: List<UiNode>
)
