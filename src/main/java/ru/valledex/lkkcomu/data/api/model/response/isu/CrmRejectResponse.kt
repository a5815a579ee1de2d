/*
 * Gson-decoded reply with a result code and message; SerializedName strings must match server
 * keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class CrmRejectResponse (
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String
)
