/*
 * Groups CRM services under one numeric category and its display name.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class CrmCategory(
    val category: Int,
    val categoryName: String,
    val services: List<CrmService>
)
