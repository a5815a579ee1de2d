/*
 * Gson model for the "promo_actions" object, which holds its list of promo events.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Actions(
    @field:SerializedName("promo_actions") @field:Expose val promoEvents: List<PromoEvent>
)
