package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * The answer to a Google Pay payment of an order (MesMobPayAddService): kd_result 1000 is
 * success, with the link of the page that completes the payment when one is needed.
 */
data class MesMobPayAddServiceResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("nm_pay_link")
    val nmPayLink: String? = null
)
