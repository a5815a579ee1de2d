package ru.valledex.lkkcomu.data.api.model.response.ls

import com.google.gson.annotations.SerializedName

/**
 * A security question of an account (GetLSQuestions).
 */
data class LsQuestionResponse(
    @SerializedName("id_question")
    val idQuestion: String? = null,
    @SerializedName("nm_question")
    val nmQuestion: String? = null
)
