package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * vlServiceList defaults to null, so a response without the list still builds. kdResult and
 * nmResult have no defaults.
 */
data class GetLSReportHistResponse(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String,
    @c_2("vl_service_list")
    val vlServiceList: List<RefAndDocApplicationDto>? = null
)
