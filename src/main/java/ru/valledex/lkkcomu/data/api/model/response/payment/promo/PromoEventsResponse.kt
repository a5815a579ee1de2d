/*
 * Wraps the optional promo actions block that Gson reads from the vl_actions key.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class PromoEventsResponse(
    @SerializedName("vl_actions") @Expose val actions: Actions? = null
)
