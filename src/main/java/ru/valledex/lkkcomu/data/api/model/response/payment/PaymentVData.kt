package ru.valledex.lkkcomu.data.api.model.response.payment

import com.google.gson.annotations.SerializedName

/**
 * Field names come from the SerializedName keys, so renaming the Kotlin properties leaves the
 * mapping intact.
 */
data class PaymentVData(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("nm_link") val nmLink: String
)
