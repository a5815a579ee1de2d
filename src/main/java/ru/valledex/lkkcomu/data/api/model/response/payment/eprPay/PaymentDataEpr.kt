/*
 * Holds id_service, sum_total and nm_email under their Gson key names; vl_fine is nullable and is
 * null when a constructor call leaves it out.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import com.google.gson.annotations.SerializedName

data class PaymentDataEpr(
    @SerializedName("id_service") val idService: Int,
    @SerializedName("sum_total") val sumTotal: Double,
    @SerializedName("nm_email") val nmEmail: String,
    @SerializedName("vl_fine") val vlFine: String?=null
)
