/*
 * Gson fills this response from the kd_result, nm_result and pr_complaint JSON keys, each bound by
 * SerializedName.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class CrmCheckComplaintEnabled(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("pr_complaint") val prComplaint: Boolean
)
