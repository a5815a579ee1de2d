package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * One row of an order's contract.
 */
data class ContractRowResponse(
    @SerializedName("kd_unit")
    val kdUnit: Int? = null,
    @SerializedName("nm_unit")
    val nmUnit: String? = null,
    @SerializedName("nn_count")
    val nnCount: Double? = null,
    @SerializedName("kd_tp_price")
    val kdTpPrice: Int? = null,
    @SerializedName("nm_tp_price")
    val nmTpPrice: String? = null,
    @SerializedName("sm_discount")
    val smDiscount: Double? = null,
    @SerializedName("id_request_row")
    val idRequestRow: Long? = null,
    @SerializedName("sm_row_with_nds")
    val smRowWithNds: Double? = null,
    @SerializedName("sm_price_with_nds")
    val smPriceWithNds: Float = 0f
)
