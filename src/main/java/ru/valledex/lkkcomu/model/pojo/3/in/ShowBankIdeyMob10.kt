/*
 * Gson model that pairs a kd_provider value with the SHOW_BANK_IDEY_MOB_1_0 flag.
 */
package ru.valledex.lkkcomu.model.pojo.`3`.`in`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * If a key is absent, kdProvider stays null and the flag stays false.
 */
data class ShowBankIdeyMob10(
        @Expose
        @SerializedName(value = "kd_provider")
        var kdProvider: Int? = null,
        @Expose
        @SerializedName(value = "SHOW_BANK_IDEY_MOB_1_0")
        var isShowBankIdeyMob10: Boolean = false
)
