package ru.valledex.lkkcomu.domain.entity.question

/**
 * A frequently asked question of a CRM service, with its answer.
 */
data class CrmFAQItem(
    val kdFAQ: Int,
    val nmQuestion: String?,
    val nmAnswer: String?
)
