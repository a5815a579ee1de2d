package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the LorlavanRegUser answer (a profile registered from the sign-on profile): the result code and the server's message.
 */
data class LorlavanRegUserResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
