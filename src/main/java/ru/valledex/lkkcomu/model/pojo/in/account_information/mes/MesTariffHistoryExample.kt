package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.SerializedName

/**
 * The tariff history of a MES account (the answer envelope with [MesTariffHistoryItem] records).
 */
data class MesTariffHistoryExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<MesTariffHistoryItem>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
