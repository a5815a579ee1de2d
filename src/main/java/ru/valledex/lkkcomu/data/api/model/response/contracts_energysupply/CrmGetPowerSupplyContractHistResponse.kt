/*
 * Gson fills this response from JSON: a numeric result code, its text and a list of application
 * records, each defaulting to null.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

data class CrmGetPowerSupplyContractHistResponse(
    @SerializedName("kd_result") val kdResult: Int? = null,
    @SerializedName("nm_result") val nmResult: String? = null,
    @SerializedName("vl_service_list") val vl_service_list: List<EnergysupplyApplicationDto>? = null
)
