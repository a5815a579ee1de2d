package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A promo code entered for a price list row of an account (null: the price without a code).
 */
data class CatalogPromoParams(
    val idService: String?,
    val uuidPriceListRow: String?,
    val promocode: String?
)
