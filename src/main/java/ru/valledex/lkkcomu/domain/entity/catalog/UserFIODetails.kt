package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * The customer's name and contacts an order was placed with.
 */
data class UserFIODetails(
    val nmLast: String?,
    val nmFirst: String?,
    val nmMiddle: String?,
    val nmPhone: String?,
    val nmFeedbackEmail: String?
)
