/*
 * Value holder grouping a payment amount, a gateway merchant id and a request code.
 */
package app.catalog.order.service

data class GooglePaymentRequestParams(
    val vlPay: Double,
    val gatewayMerchantId: String,
    val requestCode: Int,
)
