package ru.valledex.lkkcomu.presentation.screen.catalog.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

/**
 * What the catalog 2.0 order screen is opened with: the provider and account (idService and the
 * account number it is paid by), the service offered with its price and frequency, the ways to
 * pay, and the promo code it was found by, if any.
 */
@Parcelize
data class OrderService20Args(
    val kdProvider: Long,
    val idService: String,
    val paymentExternalId: String,
    val nmProvider: String,
    val providerDescription: String,
    val nmService: String,
    val price: Double,
    val idFrequency: Int,
    val nmFrequency: String,
    val nmAddress: String,
    val serviceId: String,
    val urlLogo: String?,
    val paymentMethodIds: List<PaymentMethodId>,
    val offer: Service20,
    val nmChargeService: String,
    val promocode: String = ""
) : Parcelable {
    /** The order screen's names for the account number, the service, its price-list row and ways to pay. */
    val nnLs: String get() = paymentExternalId
    val title: String get() = nmService
    val uuidPriceListRow: String get() = serviceId
    val paymentMethods: List<PaymentMethodId> get() = paymentMethodIds
    /**
     * Returns the same object as offer.
     */
    val service: Service20 get() = offer
}
