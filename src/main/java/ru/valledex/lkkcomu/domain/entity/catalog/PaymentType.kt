package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A way to pay for a service (code and name).
 */
data class PaymentType(
    val kdPaymentType: Int?,
    val nmPaymentType: String?
) {
    /** The code and name as the order screen reads them. */
    val id: Long get() = kdPaymentType?.toLong() ?: 0L
    /**
     * Like id, which gives 0 for a missing code, a missing name never reads as null.
     */
    val title: String get() = nmPaymentType.orEmpty()
}
