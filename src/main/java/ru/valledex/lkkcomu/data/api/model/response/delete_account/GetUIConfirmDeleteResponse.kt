/*
 * Gson model whose kd_result is a nullable Int defaulting to null, with a non-null nm_result.
 */
package ru.valledex.lkkcomu.data.api.model.response.delete_account

import com.google.gson.annotations.SerializedName

data class GetUIConfirmDeleteResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String,

    )
