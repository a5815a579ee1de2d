/*
 * Payment request whose five fields are all non-null and have no defaults.
 */
package ru.valledex.lkkcomu.data.api.model.request

data class GooglePaymentRequest(
    val serviceId: Int,
    val nnAccount: String,
    val vlPay: Double,
    val nmPaymentToken: String,
    val nmEmail: String
)
