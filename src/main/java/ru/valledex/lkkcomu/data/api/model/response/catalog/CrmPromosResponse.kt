package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** A promotion of the catalog 2.0 (CrmGetPromos). */
data class CrmPromosResponse(
    @SerializedName("id_promo")
    val idPromo: String? = null,
    @SerializedName("nm_promo")
    val nmPromo: String? = null,
    @SerializedName("nm_description")
    val nmDescription: String? = null,
    @SerializedName("nm_conditions")
    val nmConditions: String? = null,
    @SerializedName("dt_end")
    val dtEnd: String? = null,
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("pr_use_button")
    val prUseButton: Boolean? = null,
    @SerializedName("vl_filter")
    val vlFilter: String? = null
)
