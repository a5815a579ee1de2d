package ru.valledex.lkkcomu.domain.entity.catalog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A service the user ordered: supplier, services, total, status, task id, account number,
 * creation date, the payment link, and whether it can still be paid.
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
    val prPay: Boolean
) {
    /** The names the ordered-services list reads. */
    val title: String get() = nmServices.orEmpty()
    /**
     * A missing total reads as 0.0, which looks the same as a free order.
     */
    val price: Double get() = smTotal ?: 0.0
    val status: String get() = nmStatus.orEmpty()
    val paymentLink: String get() = nmPayLink
    /**
     * A null account number reads as "".
     */
    val accountNumber: String get() = nnAccount.orEmpty()

    /** The order's task number is the number of the request and of its bill. */
    val bidNumber: String get() = idTask.orEmpty()
    /**
     * Same value as bidNumber. Both are "" when idTask is null.
     */
    val billNumber: String get() = idTask.orEmpty()

    /** The creation day, e.g. 05.03.2024. */
    val formattedDate: String get() = dtCreate?.let { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it) }.orEmpty()
}
