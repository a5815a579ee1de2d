package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the LorlavanNoUpdateUser answer (the profile data kept as they are): the result code and the server's message.
 */
data class LorlavanNoUpdateUserResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
