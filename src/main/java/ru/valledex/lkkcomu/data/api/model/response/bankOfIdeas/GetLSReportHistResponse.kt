/*
 * Gson fills this reply with a result code, its text and a list of service entries; vlServiceList
 * stays null when the key is absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class GetLSReportHistResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("vl_service_list")
    val vlServiceList: List<RefAndDocApplicationDto>? = null
)
