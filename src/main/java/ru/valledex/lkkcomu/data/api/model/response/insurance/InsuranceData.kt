package ru.valledex.lkkcomu.data.api.model.response.insurance

import q4.c_2

/**
 * Every field is non-null, including the Double sum, so absent values must be resolved before
 * construction.
 */
data class InsuranceData(
    @c_2("kd_result") val kdResult: Int,
    @c_2("pr_use_insurance") val prUseInsurance: Boolean,
    @c_2("nm_result") val nmResult: String,
    @c_2("default_chkbox_enable") val defaultChkboxEnable: Boolean,
    @c_2("sum_insurance") val sumInsurance: Double,
    @c_2("chkboxlabel") val chkboxlabel: String,
)
