package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A present given with an order.
 */
data class VlPresentResponse(
    @SerializedName("id_present")
    val idPresent: String? = null,
    @SerializedName("nm_present")
    val nmPresent: String? = null,
    @SerializedName("nn_present")
    val nnPresent: Int? = null,
    @SerializedName("nm_description")
    val nmDescription: String? = null
)
