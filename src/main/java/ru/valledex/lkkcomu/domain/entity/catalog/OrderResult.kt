package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * The answer to an order: the server's message and the link to pay, empty when there is none.
 */
data class OrderResult(
    val nmResult: String?,
    val nmLink: String
)
