package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the PswSetCheck answer: the result code and message and the action asked of the user
 * (1: a password must be set, as PswSetCheck reads it).
 */
data class PswSetCheckResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("nn_action")
    val nnAction: Int? = null
)
