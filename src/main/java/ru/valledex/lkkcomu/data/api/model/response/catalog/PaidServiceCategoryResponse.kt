package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** A category of the catalog 2.0 (GetPaidServiceCategory). */
data class PaidServiceCategoryResponse(
    @SerializedName("id_category")
    val idCategory: Long? = null,
    @SerializedName("nm_category")
    val nmCategory: String? = null
)
