/*
 * Holds one insurance response decoded by Gson, where each SerializedName annotation maps a
 * snake_case JSON key onto a camelCase property.
 */
package ru.valledex.lkkcomu.data.api.model.response.insurance

import com.google.gson.annotations.SerializedName

data class InsuranceData(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("pr_use_insurance") val prUseInsurance: Boolean,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("default_chkbox_enable") val defaultChkboxEnable: Boolean,
    @SerializedName("sum_insurance") val sumInsurance: Double,
    @SerializedName("chkboxlabel") val chkboxlabel: String,
)
