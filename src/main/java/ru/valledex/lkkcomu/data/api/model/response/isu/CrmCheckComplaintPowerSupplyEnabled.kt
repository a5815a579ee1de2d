/*
 * Gson decodes this response from JSON; its four keys and property types are the same as those of
 * CrmCheckComplaintIsuEnabled.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class CrmCheckComplaintPowerSupplyEnabled(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("pr_complaint") val prComplaint: Boolean,
    @SerializedName("pr_hint") val prHint: Boolean,
)
