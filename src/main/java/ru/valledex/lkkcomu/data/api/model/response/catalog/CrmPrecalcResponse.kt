package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** The pre-calculation of a catalog 2.0 order with a promo code (CrmPreCalc). */
data class CrmPrecalcResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("sm_total")
    val smTotal: Double? = null,
    @SerializedName("sm_discount")
    val smDiscount: Double? = null,
    @SerializedName("nm_used_promo")
    val nmUsedPromo: String? = null,
    @SerializedName("vl_used_promo")
    val vlUsedPromo: Double? = null,
    @SerializedName("pr_used_promo_percent")
    val prUsedPromoPercent: Boolean? = null,
    @SerializedName("nm_present_description")
    val nmPresentDescription: List<String>? = null,
    @SerializedName("pr_promocode_check")
    val prPromocodeCheck: Boolean? = null,
    @SerializedName("pr_potencial_promo")
    val prPotencialPromo: Boolean? = null,
    @SerializedName("nm_potencial_promo")
    val nmPotencialPromo: List<String>? = null
)
