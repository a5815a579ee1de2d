package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A region of the catalog (code and name).
 */
data class RegionResponse(
    @SerializedName("kd_region")
    val kdRegion: Long? = null,
    @SerializedName("nm_region")
    val nmRegion: String? = null
)
