package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the LorlavanRegUser answer (a profile registered from the sign-on profile): the result code, the server's message, the new profile and the phone its code went to.
 */
data class LorlavanRegUserResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("id_profile")
    val idProfile: String? = null,
    @SerializedName("nn_phone")
    val nnPhone: String? = null
)
