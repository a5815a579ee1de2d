package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

/**
 * Wire keys kd_result and nm_result bind through the SerializedName annotation, not property names.
 */
data class CrmClaimFrameRedirectResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String
)
