/*
 * Holds a priced position's fields. Only paymentMethodIds has no default, so every caller must
 * pass it; the others default to empty, zero or null.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId

class ToOrderModel(
    val positionExtNm: String = "",
    val priceVl: Double = 0.0,
    val imgId: Int? = null,
    val abbrNm: String? = null,
    val fullNm: String? = null,
    val priceListRowId: String = "",
    val paymentMethodIds: List<PaymentMethodId>,
    val unitKd: String = ""
)
