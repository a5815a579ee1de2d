package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** Whether paying by Google Pay (or Apple Pay) is offered (GetGoogleApplePayParam). */
data class GoogleApplePaymentParams(
    @SerializedName("pr_google_pay")
    val prGooglePay: Boolean? = null,
    @SerializedName("pr_apple_pay")
    val prApplePay: Boolean? = null
)
