package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * The answer to an order: the server's message and the link to pay.
 */
data class CreateOrderServiceResponse(
    @SerializedName("nm_result")
    val nm_result: String? = null,
    @SerializedName("nm_link")
    val nm_link: String? = null
)
