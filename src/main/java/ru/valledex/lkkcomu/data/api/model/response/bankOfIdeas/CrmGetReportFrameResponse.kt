package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * nm_link is declared non-null String, unlike the nullable document DTOs.
 */
data class CrmGetReportFrameResponse(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String,
    @c_2("nm_link")
    val nmLink: String
)
