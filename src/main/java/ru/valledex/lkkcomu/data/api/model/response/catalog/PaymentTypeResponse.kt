package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A way to pay for a catalog service (code and name).
 */
data class PaymentTypeResponse(
    @SerializedName("kd_payment_type")
    val kdPaymentType: Int? = null,
    @SerializedName("nm_payment_type")
    val nmPaymentType: String? = null
)
