package ru.valledex.lkkcomu.domain.entity.catalog

/** An order of the catalog 2.0 with its contracts and payment details (CrmGetPaidServiceRekv). */
data class PaidServiceRekv(
    val kdResult: Int?,
    val nmResult: String?,
    val vlData: VlData?
)
