package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Carries only the result code and text, with no payload beyond those two.
 */
data class CrmFrameRedirectResponse(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String
)
