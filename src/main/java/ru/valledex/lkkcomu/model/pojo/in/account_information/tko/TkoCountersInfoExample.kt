package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

import com.google.gson.annotations.SerializedName

/**
 * The meters of a TKO account (the answer envelope with [TkoCountersInfo] records).
 */
data class TkoCountersInfoExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<TkoCountersInfo>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
