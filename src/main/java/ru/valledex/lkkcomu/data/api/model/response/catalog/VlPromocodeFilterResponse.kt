package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** One filter of a promo code: the account (id_service) and the filter text of its services. */
data class VlPromocodeFilterResponse(
    @SerializedName("id_service")
    val idService: String? = null,
    @SerializedName("vl_filter")
    val vlFilter: String? = null
)
