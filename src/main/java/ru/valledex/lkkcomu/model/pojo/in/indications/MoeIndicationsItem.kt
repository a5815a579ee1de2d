package ru.valledex.lkkcomu.model.pojo.`in`.indications

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import showing.stats.Period2

/**
 * One reading of a MOE meter as the history shows it: its date and the fields the section's
 * metadata names, filled from the record.
 */
data class MoeIndicationsItem(
    val dtIndication: String?,
    val fields: List<UiNodeMeta>
) : Period2 {
    /**
     * A reading without a date gives an empty string, never null.
     */
    override fun date(): String = dtIndication.orEmpty()
}
