package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * The answer to an order: the server's message and the link to pay, empty when there is none.
 */
data class OrderResult(
    val nmResult: String?,
    val nmLink: String
) {
    /**
     * A null server message reads as "", so callers get a string and never null.
     */
    val message: String get() = nmResult.orEmpty()
    val link: String get() = nmLink

    /** The order is paid by following the link; without one there is nothing to pay now. */
    val isNeedToPay: Boolean get() = nmLink.isNotEmpty()
}
