/*
 * Gson model for a charge calculation result, with @field: so each annotation lands on the backing
 * field Gson reads.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class CalcChargeResponse(
    @field:SerializedName("sm_charge") val smCharge: Double? = null,
    @field:SerializedName("pr_correct") val prCorrect: Int? = null,
    @field:SerializedName("kd_result") val kdResult: Int? = null,
    @field:SerializedName("nm_result") val nmResult: String? = null
)
