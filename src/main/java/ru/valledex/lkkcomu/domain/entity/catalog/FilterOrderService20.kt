package ru.valledex.lkkcomu.domain.entity.catalog

import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId

/**
 * An order of a catalog 2.0 service: provider and service in the CRM, account, price list row,
 * amount, the attribute values, the files uploaded and the way to pay.
 */
data class FilterOrderService20(
    val idCrmProvider: Long,
    val idCrmService: String,
    val nnLs: String?,
    val uuidPriceListRow: String?,
    val nnAmount: Int,
    val attributes: Map<String, String>,
    val files: List<Long>,
    val paymentMethodId: PaymentMethodId?
)
