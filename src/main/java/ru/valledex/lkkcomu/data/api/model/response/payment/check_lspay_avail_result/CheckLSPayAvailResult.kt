/*
 * Holds the kd_result, nm_result and nm_link values that Gson reads from a JSON payment response.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.check_lspay_avail_result

/**
 * Property names must equal the JSON keys, since no annotation renames them.
 */
data class CheckLSPayAvailResult(
    val kd_result: Int,
    val nm_result: String,
    val prpayepd: Boolean
)
