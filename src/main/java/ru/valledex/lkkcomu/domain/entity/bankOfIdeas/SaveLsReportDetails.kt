/*
 * Holds nine required strings and an optional integer typeForm, and implements Parcelable so
 * Android can pass them through a Parcel. The Parcel constructor and writeToParcel must keep the
 * fields in the same order, and CREATOR hands that constructor to the framework.
 */
package ru.valledex.lkkcomu.domain.entity.bankOfIdeas

import android.os.Parcel
import android.os.Parcelable

data class SaveLsReportDetails(
    val dateStart: String,
    val dateEnd: String,
    val privilegesLgt: String,
    val informationSche: String,
    val controlPok: String,
    val paymentsPay: String,
    val printingBlank: String,
    val accrualsDetail: String,
    val additional: String,
    val typeForm: Int? = null
) : Parcelable {
    /**
     * Each string is asserted non-null with !!, so a null string in the Parcel throws
     * NullPointerException while it is read. The last value, typeForm, uses the writer's 0/1
     * presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateStart)
        parcel.writeString(dateEnd)
        parcel.writeString(privilegesLgt)
        parcel.writeString(informationSche)
        parcel.writeString(controlPok)
        parcel.writeString(paymentsPay)
        parcel.writeString(printingBlank)
        parcel.writeString(accrualsDetail)
        parcel.writeString(additional)
        // A null typeForm is written as the single flag 0. A value such as 2 is written as 1
        // followed by 2.
        if (typeForm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeForm)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SaveLsReportDetails> {
            override fun createFromParcel(parcel: Parcel): SaveLsReportDetails {
                return SaveLsReportDetails(parcel)
            }

            override fun newArray(size: Int): Array<SaveLsReportDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
