package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * One row of an order's contract: unit, count, price type, discount and sums with VAT.
 */
data class ContractRow(
    val kdUnit: Int?,
    val nmUnit: String?,
    val nnCount: Double?,
    val kdTpPrice: Int?,
    val nmTpPrice: String?,
    val smDiscount: Double?,
    val idRequestRow: Long?,
    val smRowWithNds: Double?,
    val smPriceWithNds: Float
)
