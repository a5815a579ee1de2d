package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Same result code and message as the complaint types, plus an availability flag.
 */
data class CrmChangeTariffIsuResponse(
    @c_2("kd_result") val kdResult: Int,
    @c_2("nm_result") val nmResult: String,
    @c_2("pr_avail") val prAvail: Boolean,
)
