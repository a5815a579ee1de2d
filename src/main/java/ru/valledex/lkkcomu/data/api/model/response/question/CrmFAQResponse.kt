package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * A frequently asked question of a CRM service (CrmServiceFaqList).
 */
data class CrmFAQResponse(
    @SerializedName("kd_faq")
    val kdFAQ: Int = 0,
    @SerializedName("nm_question")
    val nmQuestion: String? = null,
    @SerializedName("nm_answer")
    val nmAnswer: String? = null
)
