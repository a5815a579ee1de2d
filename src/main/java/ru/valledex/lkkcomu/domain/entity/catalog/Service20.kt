/*
 * Holds one catalog service with its prices, optional promo values and payment methods, and packs
 * it into an Android Parcel so it can be passed between components. A Parcel stores values in
 * sequence with no names. writeToParcel and CREATOR.createFromParcel must therefore handle the
 * fields in exactly the same order, so adding or moving a field means changing both together.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId

/**
 * imageUrl and defaultImageUrl are var with null defaults so they can be set after construction;
 * paymentMethodIds is also var but must be given.
 */
data class Service20(
    val nmAbbr: String,
    val description: String,
    val title: String,
    val price: Double,
    val pricePromo: Double?,
    val percent: Boolean?,
    val discount: Double?,
    val nmPromo: String,
    val presentDescription: List<String>,
    val imageId: Long?,
    val uuidPriceListRow: String,
    val kdTpPriceType: Int,
    val nmTpPriceType: String,

    var imageUrl: String? = null,

    var defaultImageUrl: String? = null,
    var paymentMethodIds: List<PaymentMethodId>,
): Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service20> = object : Parcelable.Creator<Service20> {
            override fun createFromParcel(parcel: Parcel) =
                Service20(
                    nmAbbr = parcel.readString(),
                    description = parcel.readString(),
                    title = parcel.readString(),
                    price = parcel.readDouble(),
                    pricePromo =
                        when (parcel.readInt() != 0) {
                            // Each nullable number is preceded by an int flag: nonzero means a
                            // value follows, and zero means null with nothing more to read.
                            true -> parcel.readDouble()
                            else -> null
                        },
                    percent = when (parcel.readInt() != 0) {
                        // percent takes two ints when present, the flag and then the value, where
                        // nonzero reads back as true.
                        true -> parcel.readInt() != 0
                        else -> null
                    },
                    discount =
                        when (parcel.readInt() != 0) {
                            true -> parcel.readDouble()
                            else -> null
                        },
                    nmPromo = parcel.readString(),
                    presentDescription = parcel.createStringArrayList(),
                    imageId = when (parcel.readInt() != 0) {
                        true -> parcel.readLong()
                        else -> null
                    },
                    uuidPriceListRow = parcel.readString(),
                    kdTpPriceType = parcel.readInt(),
                    nmTpPriceType = parcel.readString(),

                    imageUrl = parcel.readString(),
                    defaultImageUrl = parcel.readString(),
                    paymentMethodIds = parcel.run {
                        // The list length comes first, then that many PaymentMethodId records are
                        // decoded in turn by its own CREATOR.
                        val size = readInt()
                        val result = ArrayList<PaymentMethodId>(size)
                        for (i in 0 until size) {
                            result.add(PaymentMethodId.CREATOR.createFromParcel(parcel))
                        }

                        result
                    },
                )

            override fun newArray(size: Int): Array<Service20?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(nmAbbr)
            writeString(description)
            writeString(title)
            writeDouble(price)
            // For pricePromo = 99.5 this writes 1 and then 99.5; for null it writes only 0, which
            // matches the flag check on read.
            writeInt(if (pricePromo == null) 0 else 1)
            pricePromo?.let { writeDouble(it) }
            writeInt(if (percent == null) 0 else 1)
            percent?.let { writeInt(if (it) 1 else 0) }
            writeInt(if (discount == null) 0 else 1)
            discount?.let { writeDouble(it) }
            writeString(nmPromo)
            writeStringList(presentDescription)
            writeInt(if (imageId == null) 0 else 1)
            imageId?.let { writeLong(it) }
            writeString(uuidPriceListRow)
            writeInt(kdTpPriceType)
            writeString(nmTpPriceType)

            // These strings need no flag because writeString accepts null and readString returns
            // it.
            writeString(imageUrl)
            writeString(defaultImageUrl)

            // With two payment methods, this writes 2 and then each element writes itself with the
            // same flags.
            writeInt(paymentMethodIds.size)
            paymentMethodIds.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }
}
