/*
 * Maps a response envelope with a success flag, a total, a balance detail list taken from the
 * "data" key, and an error code, text and id.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

data class TkoOutput(
    @SerializedName("success")
    var success: Boolean,
    @SerializedName("total")
    var total: Int,
    @SerializedName("data")
    var balanceDetails: List<BalanceDetailsTko>?,
    @SerializedName("err_code")
    var errCode: String?,
    @SerializedName("err_text")
    var errText: String?,
    @SerializedName("err_id")
    var errId: String?
)
