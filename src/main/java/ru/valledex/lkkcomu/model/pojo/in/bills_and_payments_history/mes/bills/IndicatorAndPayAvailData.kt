package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Whether the provider's accounts take meter readings and payments now (IndicationAndPayAvail).
 */
data class IndicatorAndPayAvailData(
    @Expose
    @SerializedName("pr_indication_avail")
    val prIndicationAvail: Boolean? = null,
    @Expose
    @SerializedName("pr_pay_avail")
    val prPayAvail: Boolean? = null
)
