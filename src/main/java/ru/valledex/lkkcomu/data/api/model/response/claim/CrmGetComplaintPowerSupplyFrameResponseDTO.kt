/*
 * Uses the same three keys as the complaint frame reply; mapToDomain copies them in order into
 * ComplaintPowerSupplyFrame.
 */
package ru.valledex.lkkcomu.data.api.model.response.claim

import com.google.gson.annotations.SerializedName

data class CrmGetComplaintPowerSupplyFrameResponseDTO(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("nm_link")
    val nmLink: String
)
