package ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe

import showing.stats.Period2

/**
 * The charges of a MOE account for one period as the history shows them: the period and one
 * block of fields per part of the section's metadata (the first block is the summary).
 */
data class StatsMoeChargedItem(
    val dtPeriod: String?,
    val child: List<StatsMoeChargedItemChild>
) : Period2 {
    /** The period for sorting, empty when the record has none. */
    val dtPeriodSafe: String get() = dtPeriod.orEmpty()

    /**
     * Period2 gets the null-safe period, so a record without dt_period never yields null.
     */
    override fun date(): String = dtPeriodSafe
}
