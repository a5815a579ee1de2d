package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * An order's payment status (code and name).
 */
data class PayStatus(
    val kdStatusPay: Int?,
    val nmStatusPay: String?
)
