/*
 * Carries a payment address, a total sum and payment info as JSON text, so they can travel
 * together inside an Android Parcel. The address is written first, then the sum, then the JSON
 * string. The creator reads them back in exactly that order, so the two sides must change
 * together.
 */
package ru.valledex.lkkomu.tmk.domain.entity.payment

import android.os.Parcel
import android.os.Parcelable

data class ContinueParams(
    val tmkPayAddress: TmkPayAddress,
    val totalSum: Float,
    val paymentInfoJson: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The address writes its fields straight into the same parcel, with no type header, so the
        // creator reads it back through TmkPayAddress.CREATOR directly.
        tmkPayAddress.writeToParcel(dest, flags)
        dest.writeFloat(totalSum)
        dest.writeString(paymentInfoJson)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ContinueParams> {
            override fun createFromParcel(source: Parcel) = ContinueParams(
                TmkPayAddress.CREATOR.createFromParcel(source),
                source.readFloat(),
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<ContinueParams?>(size)
        }
    }
}
