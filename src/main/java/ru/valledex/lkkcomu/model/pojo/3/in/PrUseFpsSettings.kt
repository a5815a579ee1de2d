/*
 * Gson model that holds the PR_USE_FPS flag for one kd_provider.
 */
package ru.valledex.lkkcomu.model.pojo.`3`.`in`

import com.google.gson.annotations.SerializedName

/**
 * Neither field has a default value.
 */
data class PrUseFpsSettings(
        @SerializedName("PR_USE_FPS")
        val prUseFps: Boolean,

        @SerializedName("kd_provider")
        val kdProvider: Int
)
