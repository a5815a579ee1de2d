/*
 * Immutable value holder with four nullable Float amounts and one nullable String field.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

data class ViewBalance(
    val smToPaySummary: Float?,
    val smToPayEe: Float?,
    val smToPayRtsFact: Float?,
    val smToPayRts112: Float?,
    val dtLastPeriod: String?
)
