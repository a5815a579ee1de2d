package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A provider of the catalog (code and name).
 */
data class ProviderResponse(
    @SerializedName("kd_provider")
    val kdProvider: Long? = null,
    @SerializedName("nm_provider")
    val nmProvider: String? = null
)
