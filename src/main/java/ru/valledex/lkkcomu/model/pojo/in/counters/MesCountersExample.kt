package ru.valledex.lkkcomu.model.pojo.`in`.counters

import com.google.gson.annotations.SerializedName

/**
 * The meters of a MES account (the answer envelope with [MesCounter] records).
 */
data class MesCountersExample(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<MesCounter>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
