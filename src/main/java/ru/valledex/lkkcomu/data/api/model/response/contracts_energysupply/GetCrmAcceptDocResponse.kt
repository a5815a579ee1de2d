/*
 * Carries the result code and text of a document acceptance call, each null when absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

data class GetCrmAcceptDocResponse(
    @SerializedName("kd_result") val kdResult: Int? = null,
    @SerializedName("nm_result") val nmResult: String? = null
)
