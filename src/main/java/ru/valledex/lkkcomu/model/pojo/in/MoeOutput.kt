package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

/**
 * Response wrapper of an MOE account's balance, as TkoOutput.
 */
data class MoeOutput(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("data")
    var balanceDetails: List<BalanceDetailsMoe>? = null,
    @SerializedName("err_code")
    var errCode: String? = null,
    @SerializedName("err_text")
    var errText: String? = null
)
