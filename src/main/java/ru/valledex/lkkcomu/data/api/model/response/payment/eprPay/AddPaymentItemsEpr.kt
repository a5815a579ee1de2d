/*
 * Holds the tovgko and insurance flags for one entry of PaymentAddInfoEpr's items_list.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import com.google.gson.annotations.SerializedName

data class AddPaymentItemsEpr(
    @SerializedName("tovgko") val tovgko: Boolean,
    @SerializedName("insurance") val insurance: Boolean
)
