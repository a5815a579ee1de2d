package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the LorlavanUpdateUser answer (the profile data taken over from the sign-on profile): the result code and the server's message.
 */
data class LorlavanUpdateUserResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
