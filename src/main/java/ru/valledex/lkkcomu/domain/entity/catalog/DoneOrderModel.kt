/*
 * Holds four read-only fields, a request id, a provider code and two strings, each with a default.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class DoneOrderModel(
    val requestId: Long = 0L,
    val requestDt: String = "",
    val providerKd: Int = 0,
    val lsNn: String = "",
)
