/*
 * Gson model that pairs a kd_provider value with the PR_SHOW_BUDGET flag.
 */
package ru.valledex.lkkcomu.model.pojo.`3`.`in`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * If a key is absent, kdProvider stays null and the flag stays false.
 */
data class PrShowBudget(
        @Expose
        @SerializedName(value = "kd_provider")
        var kdProvider: Int? = null,
        @Expose
        @SerializedName(value = "PR_SHOW_BUDGET")
        var isPrShowBudget: Boolean = false
)
