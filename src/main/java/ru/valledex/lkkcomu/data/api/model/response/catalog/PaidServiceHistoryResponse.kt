package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * The orders of the user (CrmGetPaidServiceHistory).
 */
data class PaidServiceHistoryResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("vl_data")
    val vlData: List<VlDataOrderedResponse>? = null
)
