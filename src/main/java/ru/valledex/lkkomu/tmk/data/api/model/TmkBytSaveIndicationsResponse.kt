/*
 * Result of saving indications, decoded from JSON as a nullable numeric code and message.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

data class TmkBytSaveIndicationsResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
