package ru.valledex.lkkcomu.domain.entity.bills_indications_details

import com.google.gson.annotations.SerializedName
import showing.stats.Period2

/**
 * One bill of a MES account for a period: the period (yyyy-MM-dd), the sum charged and the sum to
 * pay.
 */
data class MesBillsData(
    @SerializedName("dt_period")
    val dtPeriod: String? = null,
    @SerializedName("sm_charged")
    val smCharged: Float? = null,
    @SerializedName("sm_to_pay")
    val smToPay: Float? = null
) : Period2 {
    /**
     * A null period becomes an empty string, so Period2 readers must handle "" rather than null.
     */
    override fun date(): String = dtPeriod.orEmpty()
}
