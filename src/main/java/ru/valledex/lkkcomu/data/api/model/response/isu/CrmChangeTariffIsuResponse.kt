/*
 * Gson decodes this three-field response, mapping the kd_result, nm_result and pr_avail JSON keys
 * to camelCase properties.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class CrmChangeTariffIsuResponse(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("pr_avail") val prAvail: Boolean,
)
