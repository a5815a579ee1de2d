package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * The orders of the user (CrmGetPaidServiceHistory), with the server's result.
 */
data class PaidServiceHistory(
    val kdResult: Int?,
    val nmResult: String?,
    val vlData: List<VlData>?
)
