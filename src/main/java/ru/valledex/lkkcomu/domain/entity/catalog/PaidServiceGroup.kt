package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A group of paid services (code and name).
 */
data class PaidServiceGroup(
    val kdPaidServiceGroup: Int?,
    val nmPaidServiceGroup: String?
)
