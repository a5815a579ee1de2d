/*
 * Lets a phone number and a pin view count be passed in a Parcel, written and read as phone first,
 * then count.
 */
package ru.valledex.lkkcomu.domain.interactor.verification

import android.os.Parcel
import android.os.Parcelable

data class VerificationInfo(
        val phone: String,
        val pinViewCount: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
        out.writeInt(pinViewCount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VerificationInfo> = object : Parcelable.Creator<VerificationInfo> {

            override fun createFromParcel(parcel: Parcel): VerificationInfo =
                    VerificationInfo(
                            phone = parcel.readString()!!,
                            pinViewCount = parcel.readInt()
                    )

            override fun newArray(size: Int): Array<VerificationInfo?> = arrayOfNulls(size)
        }
    }
}
