package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Only kd_result and nm_result are shared with other responses; the two flags are specific here.
 */
data class ChkLSReportDetailAvailResponse(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String,
    @c_2("pr_detail_avail")
    val prDetailAvail: Boolean,
    @c_2("pr_show_hint")
    val prShowHint: Boolean
)
