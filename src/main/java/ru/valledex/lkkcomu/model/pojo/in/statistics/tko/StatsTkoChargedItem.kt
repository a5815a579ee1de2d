package ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko

import showing.stats.Period2

/**
 * The charges of a TKO account for one period as the history shows them: the period and one
 * block of fields per part of the section's metadata (the first block is the summary).
 */
data class StatsTkoChargedItem(
    val dtPeriod: String?,
    val child: List<StatsTkoChargedItemChild>
) : Period2 {
    /** The period for sorting, empty when the record has none. */
    val dtPeriodSafe: String get() = dtPeriod.orEmpty()

    /**
     * Period2 gets the null-safe period, so a record without dt_period never yields null.
     */
    override fun date(): String = dtPeriodSafe
}
