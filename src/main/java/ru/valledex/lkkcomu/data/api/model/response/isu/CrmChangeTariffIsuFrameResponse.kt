/*
 * Gson maps the kd_result and nm_link JSON keys onto this two-field response.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class CrmChangeTariffIsuFrameResponse(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_link") val nmLink: String,
)
