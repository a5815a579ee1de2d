package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The balance of an account of the MOE provider: the amount and the date it stands at.
 * Serializable, because Account parcels it that way.
 */
data class BalanceDetailsMoe(
    @SerializedName("sm_balance")
    val smBalance: Double? = null,
    @SerializedName("dt_period_balance")
    val dtPeriodBalance: String? = null
) : Serializable
