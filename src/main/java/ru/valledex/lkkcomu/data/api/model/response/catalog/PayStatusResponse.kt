package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * An order's payment status (code and name).
 */
data class PayStatusResponse(
    @SerializedName("kd_status_pay")
    val kdStatusPay: Int? = null,
    @SerializedName("nm_status_pay")
    val nmStatusPay: String? = null
)
