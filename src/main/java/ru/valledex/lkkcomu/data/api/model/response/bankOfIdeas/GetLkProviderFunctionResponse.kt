package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to the snake_case key named in its SerializedName annotation. None of them has a
 * default or is nullable.
 */
data class GetLkProviderFunctionResponse(
    @SerializedName("kd_function")
    val kdFunction: Int,
    @SerializedName("nm_name_function")
    val nmNameFunction: String,
    @SerializedName("pr_enabled")
    val prEnabled: Boolean
)
