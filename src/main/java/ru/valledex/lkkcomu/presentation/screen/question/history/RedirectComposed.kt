/*
 * A parcelable pair of an integer code and a non-null result string.
 */
package ru.valledex.lkkcomu.presentation.screen.question.history

import android.os.Parcel
import android.os.Parcelable

class RedirectComposed(
    val code: Int,
    val redirectResult: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel, which reads the int first and then asserts
     * that the string is non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(redirectResult)
    }

    companion object CREATOR : Parcelable.Creator<RedirectComposed> {
        override fun createFromParcel(parcel: Parcel): RedirectComposed {
            return RedirectComposed(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RedirectComposed?> = arrayOfNulls(size)
    }
}
