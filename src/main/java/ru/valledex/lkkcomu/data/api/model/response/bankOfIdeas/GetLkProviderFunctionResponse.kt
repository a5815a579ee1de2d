package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Each property is bound to the snake_case key named in its c_2 annotation. None of them has a
 * default or is nullable.
 */
data class GetLkProviderFunctionResponse(
    @c_2("kd_function")
    val kdFunction: Int,
    @c_2("nm_name_function")
    val nmNameFunction: String,
    @c_2("pr_enabled")
    val prEnabled: Boolean
)
