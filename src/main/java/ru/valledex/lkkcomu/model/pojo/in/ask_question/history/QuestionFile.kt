package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName

/**
 * A file of a request's document as CrmGetFile gives it: its name and its content in Base64.
 */
data class QuestionFile(
    @SerializedName("nm_file")
    val nmFile: String? = null,
    @SerializedName("vl_file")
    val vlFile: String? = null
)
