/*
 * Holds the reply Gson reads from the kd_result, nm_result and pr_need_pasport JSON keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class ChkReportPaspResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("pr_need_pasport")
    val prNeedPasport: Boolean
)
