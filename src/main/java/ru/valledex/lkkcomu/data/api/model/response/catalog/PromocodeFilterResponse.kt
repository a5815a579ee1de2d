package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** What a promo code opens (CrmGetPromocodeFilter): the filters of the services it applies to. */
data class PromocodeFilterResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("vl_promocode_filter")
    val vlPromocodeFilter: List<VlPromocodeFilterResponse>? = null
)
