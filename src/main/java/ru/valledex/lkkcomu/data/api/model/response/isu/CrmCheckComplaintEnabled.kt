package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Unlike the Isu and PowerSupply variants, this has no hint flag.
 */
data class CrmCheckComplaintEnabled(
    @c_2("kd_result") val kdResult: Int,
    @c_2("nm_result") val nmResult: String,
    @c_2("pr_complaint") val prComplaint: Boolean
)
