/*
 * Immutable promo record with id and name, a prPercent flag and a Float smDiscount; it has no
 * logic.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class VlPromo(
    val idPromo: String,
    val nmPromo: String,
    val prPercent: Boolean,
    val smDiscount: Float
)
