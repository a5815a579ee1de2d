package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A way to pay for a service (code and name).
 */
data class PaymentType(
    val kdPaymentType: Int?,
    val nmPaymentType: String?
)
