/*
 * Gson decodes this response from JSON; it has the same fields as CrmCheckComplaintEnabled plus a
 * pr_hint flag read as a Boolean.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class CrmCheckComplaintIsuEnabled(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("pr_complaint") val prComplaint: Boolean,
    @SerializedName("pr_hint") val prHint: Boolean,
)
