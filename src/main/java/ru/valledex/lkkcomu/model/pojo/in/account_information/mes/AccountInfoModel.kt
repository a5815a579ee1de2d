package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A row of an MES account's information (CommonAccountInfoExample): the account number, its
 * provider and the full address.
 */
data class AccountInfoModel(
    @SerializedName("nn_ls") @Expose
    var nnLs: String? = null,
    @SerializedName("kd_provider") @Expose
    var kdProvider: Int? = null,
    @SerializedName("nm_ls_group_full") @Expose
    var nmLsGroupFull: String? = null
)
