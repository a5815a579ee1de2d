package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A promo applied to an order.
 */
data class VlPromoResponse(
    @SerializedName("id_promo")
    val idPromo: String? = null,
    @SerializedName("nm_promo")
    val nmPromo: String? = null,
    @SerializedName("pr_percent")
    val prPercent: Boolean? = null,
    @SerializedName("sm_discount")
    val smDiscount: Float? = null
)
