package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the CheckLorlavanProfile answer (whether a profile is linked to the sign-on token): the result code and the server's message.
 */
data class CheckLorlavanProfileResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
