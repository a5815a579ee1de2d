/*
 * Gson model of a reply with a numeric result code and a result message, both non-null in Kotlin.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class SendQuestionEmailResponse (
        @SerializedName("kd_result")
        val kdResult: Int,

        @SerializedName("nm_result")
        val nmResult: String
)
