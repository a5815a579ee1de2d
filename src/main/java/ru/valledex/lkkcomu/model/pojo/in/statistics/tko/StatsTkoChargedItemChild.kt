package ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

/**
 * One block of a period's charges: its title and its fields filled from the record.
 */
data class StatsTkoChargedItemChild(
    val title: String?,
    val innerFields: List<UiNodeMeta>
)
