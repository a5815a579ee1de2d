/*
 * Holds the kd_result, nm_result and nm_link reply values, which mapToDomain passes unchanged and
 * in order to ComplaintFrame.
 */
package ru.valledex.lkkcomu.data.api.model.response.claim

import com.google.gson.annotations.SerializedName

data class CrmGetComplaintFrameResponseDTO(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("nm_link")
    val nmLink: String
)
