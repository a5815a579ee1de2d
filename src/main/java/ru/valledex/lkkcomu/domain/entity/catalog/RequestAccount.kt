package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A bill issued for an order: its date, number and sums.
 */
data class RequestAccount(
    val dtBilling: String?,
    val nnAccount: String?,
    val smAccount: Double?,
    val smAccountNds: Double?,
    val smAccountWithNds: Double?
)
