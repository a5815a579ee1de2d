package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption

import com.google.gson.annotations.SerializedName

/**
 * The consumption of a MES account by period (the answer envelope with
 * [MesConsumptionStatsItem] records).
 */
data class MesConsumptionStatsExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<MesConsumptionStatsItem>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
