/*
 * Gson-decoded reply holding a result code, message and link, turned into ComplaintFrame by
 * mapToDomain.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class CrmGetComplaintIsuFrameResponseDTO(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("nm_link")
    val nmLink: String
)
