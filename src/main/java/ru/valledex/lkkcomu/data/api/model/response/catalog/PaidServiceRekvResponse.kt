package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** An order of the catalog 2.0 with its contracts (CrmGetPaidServiceRekv). */
data class PaidServiceRekvResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("vl_data")
    val vlData: List<VlDataOrderedResponse>? = null
)
