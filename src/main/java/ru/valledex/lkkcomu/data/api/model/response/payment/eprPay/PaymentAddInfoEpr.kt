/*
 * Pairs the dt_period string with the items_list JSON array, which Gson reads into an ArrayList of
 * AddPaymentItemsEpr.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.eprPay

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class PaymentAddInfoEpr(
    @SerializedName("dt_period") val dtPeriod: String,
    @SerializedName("items_list") val itemsList: ArrayList<AddPaymentItemsEpr>
)
