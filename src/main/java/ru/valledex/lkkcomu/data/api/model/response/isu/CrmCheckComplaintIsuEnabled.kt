package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Its fields match the PowerSupply variant exactly, but the two remain separate types.
 */
data class CrmCheckComplaintIsuEnabled(
    @c_2("kd_result") val kdResult: Int,
    @c_2("nm_result") val nmResult: String,
    @c_2("pr_complaint") val prComplaint: Boolean,
    @c_2("pr_hint") val prHint: Boolean,
)
