package ru.valledex.lkkcomu.domain.entity.catalog

import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * An order of a catalog 2.0 service: provider and service in the CRM, account, price list row,
 * amount, the attribute values (the form's JSON), the files uploaded and the way to pay.
 */
data class FilterOrderService20(
    val idCrmProvider: Long,
    val idCrmService: String,
    val nnLs: String?,
    val uuidPriceListRow: String?,
    val nnAmount: Int,
    val attributes: String,
    val files: List<FileUploaded>,
    val paymentMethodId: Int
)
