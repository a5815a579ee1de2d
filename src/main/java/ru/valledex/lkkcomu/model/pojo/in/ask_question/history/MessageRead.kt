package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName

/**
 * The answer to marking a message read: result code and message.
 */
data class MessageRead(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
