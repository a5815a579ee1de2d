/*
 * Gson model of a result code and result message, both nullable and null by default.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

data class SetLsSubscrEmailResponse(
        @SerializedName("kd_result")
        val kdResult: Int? = null,
        @SerializedName("nm_result")
        val nmResult: String? = null
)
