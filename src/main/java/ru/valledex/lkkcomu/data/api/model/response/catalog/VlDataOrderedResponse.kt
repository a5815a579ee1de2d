package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * One order of the order history, with its status and contracts.
 */
data class VlDataOrderedResponse(
    @SerializedName("nn_request")
    val nnRequest: String? = null,
    @SerializedName("vl_gifts")
    val vlGifts: List<String>? = null,
    @SerializedName("kd_error")
    val kdError: Int = 0,
    @SerializedName("nm_error")
    val nmError: String? = null,
    @SerializedName("nm_last")
    val nmLast: String? = null,
    @SerializedName("nm_first")
    val nmFirst: String? = null,
    @SerializedName("nm_middle")
    val nmMiddle: String? = null,
    @SerializedName("id_request")
    val idRequest: Long = 0L,
    @SerializedName("dt_request")
    val dtRequest: String? = null,
    @SerializedName("tp_request")
    val tpRequest: Int? = null,
    @SerializedName("cur_status")
    val curStatusResponse: VlDataStatusResponse = VlDataStatusResponse(),
    @SerializedName("dogovor_info")
    val dogovorOrderedInfoResponse: List<DogovorOrderedInfoResponse> = emptyList(),
    @SerializedName("vl_promo")
    val vlPromoResponseList: List<VlPromoResponse>? = null,
    @SerializedName("vl_present")
    val vlPresentResponseList: List<VlPresentResponse>? = null,
    @SerializedName("nm_feedback_phone")
    val nmFeedbackPhone: Array<String>? = null,
    @SerializedName("nm_feedback_email")
    val nmFeedbackEmail: Array<String>? = null
)
