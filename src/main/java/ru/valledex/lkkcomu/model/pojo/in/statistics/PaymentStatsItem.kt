package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import com.google.gson.annotations.SerializedName
import showing.stats.Period2

/**
 * One payment of a MOE or TKO account: its date, sum and state.
 */
data class PaymentStatsItem(
    @SerializedName("dt_pay")
    val dtPay: String? = null,
    @SerializedName("sm_pay")
    val smPay: Float? = null,
    @SerializedName("nm_status")
    val nmStatus: String? = null
) : Period2 {
    /**
     * A payment without dt_pay gives an empty date string rather than null.
     */
    override fun date(): String = dtPay.orEmpty()
}
