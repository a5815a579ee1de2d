/*
 * Carries the error code and text returned by a file deletion request.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

data class GetDelFilePowerResponse(
    val kd_error: Int,
    val nm_error: String
)
