package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.annotations.SerializedName

/**
 * The readings of a MES account for a period (the answer envelope with [MesIndicationItem]
 * records).
 */
data class MesIndicationsExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<MesIndicationItem>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
