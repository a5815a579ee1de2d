package ru.valledex.lkkcomu.data.api.model.response.contract

import com.google.gson.annotations.SerializedName

/**
 * A row of the GetContractPayLink answer: the link to pay for a contract's services.
 */
data class GetContractPaymentLinkResponse(
    @SerializedName("nm_link")
    val nmLink: String? = null
)
