package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * An order's current status (code and name).
 */
data class VlDataStatusResponse(
    @SerializedName("kd_status")
    val kdStatus: Int = 0,
    @SerializedName("nm_status")
    val nmStatus: String = ""
)
