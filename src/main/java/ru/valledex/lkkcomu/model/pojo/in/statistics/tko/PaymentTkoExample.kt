package ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.PaymentStatsItem

/**
 * The payments of a TKO account (the answer envelope with [PaymentStatsItem] records).
 */
data class PaymentTkoExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<PaymentStatsItem>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
