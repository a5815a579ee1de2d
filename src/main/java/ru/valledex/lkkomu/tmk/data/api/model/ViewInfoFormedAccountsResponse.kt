/*
 * Carries a period and a list of Child items. Gson reads it from JSON, and it also passes between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, because a Parcel stores no field names.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ViewInfoFormedAccountsResponse(
        @SerializedName("dt_period")
        val dtPeriod: String? = null,
        @SerializedName("tp_child")
        val tpChild: String? = null,
        @SerializedName("child")
        val child: List<Child>? = null
) : android.os.Parcelable {
    /**
     * Reads dtPeriod, tpChild, then a flag where 0 means a null list. For a list of two, the
     * values are 1, 2 and then two Child records. An empty list reads back as empty, not null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Child>(size)
                repeat(size) {
                    // This works only if Child's own reader consumes exactly what its
                    // writeToParcel wrote.
                    list.add(Child.CREATOR.createFromParcel(parcel))
                }
                list
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dtPeriod)
        parcel.writeString(tpChild)
        // The list is written as a presence flag, then its size and items
        if (child == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(child.size)
            for (item in child) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewInfoFormedAccountsResponse> {
        override fun createFromParcel(parcel: Parcel): ViewInfoFormedAccountsResponse {
            return ViewInfoFormedAccountsResponse(parcel)
        }

        override fun newArray(size: Int): Array<ViewInfoFormedAccountsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
