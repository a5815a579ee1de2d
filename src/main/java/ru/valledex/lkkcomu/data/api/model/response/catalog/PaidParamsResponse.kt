package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * The customer's data an order is filled with (CrmGetPaidParams).
 */
data class PaidParamsResponse(
    @SerializedName("nn_phone")
    val nnPhone: String? = null,
    @SerializedName("nm_first")
    val nmFirst: String? = null,
    @SerializedName("nm_last")
    val nmLast: String? = null,
    @SerializedName("nm_middle")
    val nmMiddle: String? = null,
    @SerializedName("nm_address")
    val nmAddress: String? = null,
    @SerializedName("nm_email")
    val nmEmail: String? = null
)
