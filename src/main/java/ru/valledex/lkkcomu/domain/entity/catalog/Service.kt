package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A paid service of the catalog with its price list data, banner image, description (HTML, already
 * parsed), the ways to pay for it, its region and provider.
 */
data class Service(
    val nmPaidService: CharSequence?,
    val smPrice: Double,
    val vlBanner: ByteArray,
    val nmDesc: CharSequence?,
    val prPrice: Boolean,
    val kdPaidService: Long,
    val kdTpPriceList: Long,
    val nmPriceListCode: String?,
    val prLs: Boolean,
    val dtPriceList: String?,
    val nmPriceList: String?,
    val idCrmPaidService: Long,
    val paymentTypes: List<PaymentType>,
    val kdRegion: Long,
    val kdProvider: Long
) {
    /** The names the catalog screens read. */
    val title: String get() = nmPaidService?.toString().orEmpty()
    /**
     * price ignores prPrice, so check isNegotiablePrice before treating it as final.
     */
    val price: Double get() = smPrice
    /**
     * image returns vlBanner itself, not a copy, so writing into it changes this Service.
     */
    val image: ByteArray get() = vlBanner
    val description: CharSequence? get() = nmDesc

    /** Without a fixed price (pr_price not 1) the price is agreed later. */
    val isNegotiablePrice: Boolean get() = !prPrice
}
