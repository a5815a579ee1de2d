package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.SerializedName

/**
 * The meters of a MOE account (the answer envelope with [MoeCountersInfo] records).
 */
data class MoeCountersInfoExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<MoeCountersInfo>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
