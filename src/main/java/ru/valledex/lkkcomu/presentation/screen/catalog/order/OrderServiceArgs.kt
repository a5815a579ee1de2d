package ru.valledex.lkkcomu.presentation.screen.catalog.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import ru.valledex.lkkcomu.domain.entity.catalog.PaymentType

/**
 * What the classic order screen is opened with: the account number chosen in the catalog, the
 * provider and account (idService), the service with its price-list data, and the ways to pay.
 */
@Parcelize
data class OrderServiceArgs(
    val number: String,
    val kdProvider: Long,
    val idService: String,
    val serviceName: String,
    val price: Double,
    val kdPaidService: Long,
    val kdTpPriceList: Long,
    val dtPriceList: String?,
    val nmPriceList: String?,
    val nmPriceListCode: String?,
    val prLs: Boolean,
    val paymentTypes: @WriteWith<PaymentTypesParceler> List<PaymentType>,
    val kdRegion: Long,
    val idCrmPaidService: Long
) : Parcelable {
    /** The order screen's names for the price, the provider and the account's service id. */
    val amount: Double get() = price
    /**
     * Reads through to the constructor fields; nothing extra is stored or parcelled.
     */
    val provider: Long get() = kdProvider
    val account: String get() = idService
}

/** Writes the ways to pay as their code and name. */
object PaymentTypesParceler : Parceler<List<PaymentType>> {
    /**
     * Reads in write's order: the count, then for each type its code as a nullable boxed value and
     * its name. For example, two types give 2, code, name, code, name.
     */
    override fun create(parcel: Parcel): List<PaymentType> =
        List(parcel.readInt()) { PaymentType(parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readString()) }

    override fun List<PaymentType>.write(parcel: Parcel, flags: Int) {
        // The size goes first so create knows how many pairs follow.
        parcel.writeInt(size)
        forEach {
            // writeValue, not writeInt, so a null code survives the round trip.
            parcel.writeValue(it.kdPaymentType)
            parcel.writeString(it.nmPaymentType)
        }
    }
}
