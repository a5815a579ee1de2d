package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Wire keys kd_result and nm_result bind through the c_2 annotation, not property names.
 */
data class CrmClaimFrameRedirectResponse(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String
)
