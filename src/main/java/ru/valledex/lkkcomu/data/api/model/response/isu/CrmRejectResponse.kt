package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Structurally identical to the other Crm responses but kept as a separate type.
 */
data class CrmRejectResponse (
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String
)
