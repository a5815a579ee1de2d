/*
 * An email and phone pair that can be written to and rebuilt from an Android Parcel.
 */
package ru.valledex.lkkomu.tmk.domain.entity.payment

import android.os.Parcel
import android.os.Parcelable

data class TmkPayAddress(val email: String, val phone: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * The email is written before the phone, and createFromParcel reads them in that same order.
     * ContinueParams also depends on this layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(phone)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TmkPayAddress> {
            override fun createFromParcel(source: Parcel) = TmkPayAddress(
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<TmkPayAddress?>(size)
        }

    }
}
