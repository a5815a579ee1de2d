package ru.valledex.lkkcomu.model.pojo.`in`.forms

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * The user's accounts (LSList).
 */
data class AccountsOutput(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("data")
    val data: List<Account>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
