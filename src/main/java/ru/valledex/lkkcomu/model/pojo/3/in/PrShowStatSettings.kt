/*
 * Gson model that holds the PR_SHOW_STAT flag for one kd_provider.
 */
package ru.valledex.lkkcomu.model.pojo.`3`.`in`

import com.google.gson.annotations.SerializedName

/**
 * The PR_SHOW_STAT key is read into the field named prUseFps.
 */
data class PrShowStatSettings(
        @SerializedName("PR_SHOW_STAT")
        val prUseFps: Boolean,

        @SerializedName("kd_provider")
        val kdProvider: Int
)
