/*
 * Same shape as the confirm model: nullable kd_result with null default, and a non-null nm_result
 * string.
 */
package ru.valledex.lkkcomu.data.api.model.response.delete_account

import com.google.gson.annotations.SerializedName

data class GetUIDeleteProfileResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String
)
