/*
 * Holds a result code, a message and a link parsed from JSON, with data class equality and copy.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

data class TmkPaymentResponse(

    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("nm_link")
    val nmLink: String? = null
)
