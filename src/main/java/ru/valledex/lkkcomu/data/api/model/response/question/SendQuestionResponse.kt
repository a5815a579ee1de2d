/*
 * Gson model whose only field, result, holds the nm_result string.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class SendQuestionResponse(
		@SerializedName("nm_result")
		val result: String
)
