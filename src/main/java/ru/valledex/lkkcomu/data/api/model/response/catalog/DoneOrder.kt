/*
 * Nested under done_order in CheckDisablePowerResponse; any constructor argument left out defaults
 * to zero or an empty string.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class DoneOrder(
    @SerializedName("id_request") val requestId: Long = 0,
    @SerializedName("dt_request") val requestDt: String = "",
    @SerializedName("kd_provider") val providerKd: Int = 0,
    @SerializedName("nn_ls") val lsNn: String = ""
)
