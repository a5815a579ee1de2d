/*
 * Gson model of one promo event entry, read from four snake_case JSON keys into nullable fields.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key leaves that value null.
 */
data class PromoEvent(
    @field:SerializedName("modal_header")
    @field:Expose
    val textHeader: String? = null,
    @field:SerializedName("id_modal_text")
    @field:Expose
    val dialogMessageElementId: Int? = null,
    @field:SerializedName("id_promo_event")
    @field:Expose
    val provoEventId: String? = null,
    @field:SerializedName("id_show_element")
    @field:Expose
    val shownElementId: Int? = null
)
