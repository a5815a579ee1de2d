/*
 * Holds a reply that carries only the kd_result and nm_result JSON keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class CrmFrameRedirectResponse(
    @SerializedName("kd_result")
    val kdResult: Int,
    @SerializedName("nm_result")
    val nmResult: String
)
