/*
 * Gson wrapper for a response whose "vl_actions" object holds the promo actions. The field stays
 * null when that key is absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPromoEventsResponse(
    @field:SerializedName("vl_actions")
    @field:Expose
    val actions: Actions? = null
)
