/*
 * Gson body with device version, app version and type, each nullable and null by default.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

data class DeviceInfoRequest(
    @SerializedName("devver")
    val devver: String? = null,
    @SerializedName("appver")
    val appver: String? = null,
    @SerializedName("type")
    val type: String? = null
)
