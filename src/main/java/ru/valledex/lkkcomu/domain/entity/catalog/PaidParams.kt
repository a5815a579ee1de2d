package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * The customer's data an order is filled with.
 */
data class PaidParams(
    val nnPhone: String?,
    val nmFirst: String?,
    val nmLast: String?,
    val nmMiddle: String?,
    val nmAddress: String?,
    val nmEmail: String?
)
