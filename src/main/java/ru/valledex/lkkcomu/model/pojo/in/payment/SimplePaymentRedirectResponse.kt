package ru.valledex.lkkcomu.model.pojo.`in`.payment

import com.google.gson.annotations.SerializedName

/**
 * The message to show after the payment page sent the user back (success or failure).
 */
data class SimplePaymentRedirectResponse(
    @SerializedName("nm_result")
    val nmResult: String? = null
)
