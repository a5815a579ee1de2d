package ru.valledex.lkkcomu.data.api.model.response.contract

import com.google.gson.annotations.SerializedName

/**
 * The balance of a contract's electricity services (GetContractBalance).
 */
data class GetContractBalanceResponse(
    @SerializedName("vl_balance")
    val balance: Double? = null
)
