package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the LorlavanLinkUser answer (the sign-on profile linked to the signed-in profile): the result code and the server's message.
 */
data class LorlavanLinkUserResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
