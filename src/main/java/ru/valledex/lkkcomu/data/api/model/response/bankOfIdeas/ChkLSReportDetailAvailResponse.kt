/*
 * Holds the reply Gson builds from a JSON object with the kd_result, nm_result, pr_detail_avail
 * and pr_show_hint keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class ChkLSReportDetailAvailResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String,
    @SerializedName("pr_detail_avail")
    val prDetailAvail: Boolean,
    @SerializedName("pr_show_hint")
    val prShowHint: Boolean
)
