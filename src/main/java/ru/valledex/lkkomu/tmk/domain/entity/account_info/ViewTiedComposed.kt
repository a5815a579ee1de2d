/*
 * Bundles one service-provider response with two separate lists of UI node metadata.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.ViewTiedServiceProviderResponse

data class ViewTiedComposed(
    val viewTiedService: ViewTiedServiceProviderResponse,
    val spoilUiNodeMetaFields: List<UiNodeMeta>,
    val innerUiNodeMetaFields: List<UiNodeMeta>
)
