package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName

/**
 * The page where the user rates how a request was handled: result code, message and the link.
 */
data class QualityFrame(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("nm_link")
    val nmLink: String? = null
)
