/*
 * Wraps a list of Links entries as a single result value.
 */
package ru.valledex.lkkcomu.domain.entity.bankOfIdeas

data class SaveLsReportDetailsResult(
    val links: List<Links>
)
