/*
 * Holds kd_result and nm_result plus four boolean flags, read by Gson from the JSON keys
 * pr_enable, pr_sbp, pr_epd and pr_block_pay.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import com.google.gson.annotations.SerializedName

data class CheckEprPayResponse(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("pr_enable") val prEnable: Boolean,
    @SerializedName("pr_sbp") val prSbp: Boolean,
    @SerializedName("pr_epd") val prEpd: Boolean,
    @SerializedName("pr_block_pay") val prBlockPay: Boolean
)
