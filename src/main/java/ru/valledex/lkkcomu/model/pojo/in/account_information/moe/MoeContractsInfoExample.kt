package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.SerializedName

/**
 * The contracts of a MOE account (the answer envelope with [MoeContractsInfo] records).
 */
data class MoeContractsInfoExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<MoeContractsInfo>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
