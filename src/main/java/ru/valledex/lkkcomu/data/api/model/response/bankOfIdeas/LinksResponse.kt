/*
 * Gson binds one link entry here, made of an order number, a link string and a file name.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class LinksResponse(
    @SerializedName("nn_order")
    val nnOrder: Int,
    @SerializedName("nmlink")
    val nmlink: String,
    @SerializedName("nm_file")
    val nmFile: String
)
