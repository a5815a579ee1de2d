package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Property names may change freely; the c_2 strings must match the server keys.
 */
data class CrmIsuRedirectResponse(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String
)
