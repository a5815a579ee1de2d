package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Same fields as the Isu variant; changing one does not change the other.
 */
data class CrmCheckComplaintPowerSupplyEnabled(
    @c_2("kd_result") val kdResult: Int,
    @c_2("nm_result") val nmResult: String,
    @c_2("pr_complaint") val prComplaint: Boolean,
    @c_2("pr_hint") val prHint: Boolean,
)
