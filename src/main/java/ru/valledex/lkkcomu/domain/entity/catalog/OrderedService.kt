package ru.valledex.lkkcomu.domain.entity.catalog

import java.util.Date

/**
 * A service the user ordered: supplier, services, total, status, task id, account number,
 * creation date, the payment link, and whether it is paid.
 */
data class OrderedService(
    val nmSupplier: String?,
    val nmServices: String?,
    val smTotal: Double?,
    val nmStatus: String?,
    val idTask: String?,
    val nnAccount: String?,
    val dtCreate: Date?,
    val nmPayLink: String,
    val prPay: Boolean?
)
