/*
 * Holds a reply with kd_result and nm_result, plus the nm_link string read from JSON.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class CrmGetReportFrameResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("nm_link")
    val nmLink: String
)
