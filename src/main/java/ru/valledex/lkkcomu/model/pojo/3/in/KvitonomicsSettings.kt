/*
 * Gson model that pairs a kd_provider value with the PR_KVITONOM_BTN_ADD_LS_MOB boolean setting.
 */
package ru.valledex.lkkcomu.model.pojo.`3`.`in`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * If a key is absent, kdProvider stays null and the flag stays false.
 */
data class KvitonomicsSettings(
        @Expose
        @SerializedName(value = "kd_provider")
        var kdProvider: Int? = null,
        @Expose
        @SerializedName(value = "PR_KVITONOM_BTN_ADD_LS_MOB")
        var isPrKvitonomBtnAddLsMob: Boolean = false
)
