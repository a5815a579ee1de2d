/*
 * Gson-mapped wrapper with a success flag, a total count and a list of AccountInfoModel entries;
 * absent keys leave false, zero or null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommonAccountInfoExample(
    @SerializedName("success") @Expose
    var isSuccess: Boolean = false,
    @SerializedName("total") @Expose
    var total: Int = 0,
    @SerializedName("data") @Expose
    var data: List<AccountInfoModel>? = null
)
