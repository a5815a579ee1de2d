/*
 * Pairs an accruals-settings API response with a list of UiNodeMeta fields, so both pass around as
 * one value.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.ActualSettingsAccrualsSubscriberResponse

data class ActualSettingsComposed(
    val actualSettings: ActualSettingsAccrualsSubscriberResponse,
    val tariffInfoUiNodeMetaFields: List<UiNodeMeta>
)
