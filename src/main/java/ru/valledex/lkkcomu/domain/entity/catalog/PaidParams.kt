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
) {
    /** The names the order form reads. */
    val phone: String? get() = nnPhone
    /**
     * Like phone, each returns its server field as is, so null reaches the form when the server
     * sent none.
     */
    val firstName: String? get() = nmFirst
    val lastName: String? get() = nmLast
    val middleName: String? get() = nmMiddle
    val address: String? get() = nmAddress
    val email: String? get() = nmEmail
}
