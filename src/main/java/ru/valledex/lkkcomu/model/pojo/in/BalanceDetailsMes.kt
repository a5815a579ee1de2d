package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The balance of an account of the MES provider: the amount and the date it stands at.
 * Serializable, because Account parcels it that way.
 */
data class BalanceDetailsMes(
    @SerializedName("sm_balance")
    val smBalance: Double? = null,
    @SerializedName("dt_balance")
    val dtBalance: String? = null
) : Serializable
