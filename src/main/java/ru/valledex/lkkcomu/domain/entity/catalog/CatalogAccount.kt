package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * An account the catalog can order services for: its number, provider, provider's account code,
 * service id and address.
 */
data class CatalogAccount(
    val number: String,
    val kdProvider: Long,
    val vlProvider: String?,
    val idService: String?,
    val address: String?
) {
    /**
     * Same value as address under the name nmAddress. It is null whenever address is.
     */
    val nmAddress: String? get() = address

    /** The account selectors show the account's number. */
    override fun toString(): String = number
}
