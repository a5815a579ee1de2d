package ru.valledex.lkkcomu.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * When a section's elements last changed (the *DtCache queries), to tell a cached copy is stale.
 */
data class CacheResponse(
    @SerializedName("dt_change")
    val dtChange: String? = null
)
