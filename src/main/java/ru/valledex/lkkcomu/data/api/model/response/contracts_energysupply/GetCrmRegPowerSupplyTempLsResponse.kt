/*
 * Carries the result of the temporary account registration call; kdResult defaults to null, but
 * nm_result has no default.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

data class GetCrmRegPowerSupplyTempLsResponse(
    @SerializedName("kd_result") val kdResult: Int? = null,
    @SerializedName("nm_result") val nm_result: String,
)
