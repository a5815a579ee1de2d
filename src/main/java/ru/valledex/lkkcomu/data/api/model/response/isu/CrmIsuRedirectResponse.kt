package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

/**
 * Property names may change freely; the SerializedName strings must match the server keys.
 */
data class CrmIsuRedirectResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String
)
