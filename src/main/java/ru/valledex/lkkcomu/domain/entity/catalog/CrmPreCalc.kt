package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * kd_result codes with which the pre-calculation refuses a promo code for a reason its nm_result
 * explains (the promo code is unknown, expired or not for this service).
 */
val CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS = listOf(220)

/**
 * The pre-calculation of a catalog 2.0 order (CrmPreCalc): the total and discount with the promo
 * code applied, the promo used, the presents, whether the code was accepted, and the promos the
 * order could still get.
 */
data class CrmPreCalc(
    val kdResult: Int?,
    val nmResult: String?,
    val smTotal: Double?,
    val smDiscount: Double?,
    val nmUsedPromo: String,
    val vlUsedPromo: Double?,
    val prUsedPromoPercent: Boolean?,
    val nmPresentDescription: List<String>,
    val prPromocodeCheck: Boolean?,
    val prPotencialPromo: Boolean?,
    val nmPotencialPromo: List<String>
)
