/*
 * Carries one call-center phone contact for a provider and makes it Parcelable, so it can travel
 * in Android Bundles or Intents.
 */
package ru.valledex.lkkcomu.domain.entity.office

import android.os.Parcel
import android.os.Parcelable

data class CallCenterContact(
    val kdProvider: Int,
    val providerName: String,
    val phoneNumber: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(kdProvider)
            writeString(providerName)
            writeString(phoneNumber)
        }
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<CallCenterContact> {
            override fun createFromParcel(parcel: Parcel): CallCenterContact {
                // Reads must follow the write order of int, string, string; the !! assertions
                // throw if either string was written as null.
                return CallCenterContact(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CallCenterContact?> {
                return arrayOfNulls(size)
            }

        }
    }
}
