/*
 * Bundles a raw LsInfoResponse with its vlProvider and two UiNodeMeta lists; innerTitle belongs
 * with innerUiNodeMetaFields.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.LsInfoResponse

data class LsInfoComposed(
    val vlProvider: String,
    val lsInfo: LsInfoResponse,
    val spoilUiNodeMetaFields: List<UiNodeMeta>,
    val innerTitle: String,
    val innerUiNodeMetaFields: List<UiNodeMeta>
)
