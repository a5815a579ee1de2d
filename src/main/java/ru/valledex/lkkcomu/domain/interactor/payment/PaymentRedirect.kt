/*
 * Parcels a redirect's params string and its optional Provider, writing and reading them in the
 * same order.
 */
package ru.valledex.lkkcomu.domain.interactor.payment

import android.os.Parcel
import android.os.Parcelable

import ru.valledex.lkkcomu.domain.entity.common.Provider

data class PaymentRedirect(
        val params: String?,
        val provider: Provider?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(params)
        // The Provider is stored as its constant name behind an int marker, so a null provider is
        // kept apart from a present one on reading.
        if (provider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(provider.name)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentRedirect> = object : Parcelable.Creator<PaymentRedirect> {

            override fun createFromParcel(parcel: Parcel): PaymentRedirect =
                    PaymentRedirect(
                            params = parcel.readString(),
                            provider = if (parcel.readInt() == 0) null else Provider.valueOf(parcel.readString()!!)
                    )

            override fun newArray(size: Int): Array<PaymentRedirect?> = arrayOfNulls(size)
        }
    }
}
