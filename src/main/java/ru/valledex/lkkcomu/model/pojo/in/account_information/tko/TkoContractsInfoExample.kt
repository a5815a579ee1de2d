package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

import com.google.gson.annotations.SerializedName

/**
 * The contracts of a TKO account (the answer envelope with [TkoContractsInfo] records).
 */
data class TkoContractsInfoExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<TkoContractsInfo>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
