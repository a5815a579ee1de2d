package ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.PaymentStatsItem

/**
 * The payments of a MOE account (the answer envelope with [PaymentStatsItem] records).
 */
data class PaymentMoeExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<PaymentStatsItem>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
