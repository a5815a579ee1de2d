package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

/**
 * Response wrapper of an MES account's balance, as TkoOutput.
 */
data class MesOutput(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("data")
    var balanceDetails: List<BalanceDetailsMes>? = null,
    @SerializedName("err_code")
    var errCode: String? = null,
    @SerializedName("err_text")
    var errText: String? = null
)
