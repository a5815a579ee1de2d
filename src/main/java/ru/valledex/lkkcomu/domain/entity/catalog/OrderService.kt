package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * An order of a catalog service as the form sends it.
 */
data class OrderService(
    val idService: String?,
    val kdProvider: Int?,
    val kdPaidService: Int?,
    val kdTpPriceList: Int?,
    val dtPriceList: String?,
    val nmPriceList: String?,
    val nmPriceListCode: String?,
    val prLs: Int,
    val price: Double?,
    val address: String?,
    val kdRegion: Int?,
    val accountNumber: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?,
    val kdPaymentType: Int?,
    val idCrmPaidService: String?
)
