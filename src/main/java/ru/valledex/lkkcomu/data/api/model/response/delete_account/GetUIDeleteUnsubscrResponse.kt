/*
 * Reads kd_result into a nullable Int defaulting to null, and nm_result into a non-null String.
 */
package ru.valledex.lkkcomu.data.api.model.response.delete_account

import com.google.gson.annotations.SerializedName

data class GetUIDeleteUnsubscrResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String
)
