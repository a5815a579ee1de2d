/*
 * Holds an integer error code and a message; the property names are used directly as field names.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

data class SendFilePowerResponse(
    val kd_error: Int,
    val nm_error: String
)
