package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption

import com.google.gson.annotations.SerializedName

/**
 * What a MES account consumed in one period (yyyy-MM-dd).
 */
data class MesConsumptionStatsItem(
    @SerializedName("dt_period")
    val dtPeriod: String? = null,
    @SerializedName("vl_consumption")
    val vlConsumption: Float? = null
)
