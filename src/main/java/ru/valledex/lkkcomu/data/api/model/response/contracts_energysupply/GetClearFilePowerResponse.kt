/*
 * Carries the error code and text returned by a clear-file request.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

data class GetClearFilePowerResponse(
    val kd_error: Int,
    val nm_error: String
)
