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
    val kdPaidService: Int?,
    val kdTpPriceList: Int?,
    val nmPriceListCode: String?,
    val prLs: Boolean,
    val dtPriceList: String?,
    val nmPriceList: String?,
    val idCrmPaidService: String?,
    val paymentTypes: List<PaymentType>,
    val kdRegion: Int?,
    val kdProvider: Int?
)
