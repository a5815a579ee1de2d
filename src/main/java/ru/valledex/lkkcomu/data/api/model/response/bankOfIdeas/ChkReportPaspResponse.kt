package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Non-null fields with no defaults, so every key must arrive with a usable value.
 */
data class ChkReportPaspResponse(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String,
    @c_2("pr_need_pasport")
    val prNeedPasport: Boolean
)
