package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Field names in the SerializedName annotations are the wire keys; renaming properties leaves serialization
 * unchanged.
 */
data class PaymentInfo(
    @SerializedName("id_service")
    val idService: Int,
    @SerializedName("sum_service")
    val sumService: Double,
    @SerializedName("sum_insurance")
    val sumInsurance: Double
)
