/*
 * Holds a subscriber record that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. A Parcel keeps no field names, so writeToParcel and CREATOR.createFromParcel
 * must write and read the same fields in the same order.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ViewLSInfoSubscriberResponse(
        @SerializedName("nn_ls")
        val nnLs: String? = null,
        @SerializedName("id_service_provider")
        val idServiceProvider: Int? = null,
        @SerializedName("service_provider")
        val serviceProvider: String? = null,
        @SerializedName("dt_open")
        val dtOpen: String? = null,
        @SerializedName("kd_system")
        val kdSystem: Int? = null,
        @SerializedName("barcode")
        val barcode: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nnLs)
        // A nullable Int is written as a flag followed by the value. For example, 5 is written as
        // 1 then 5, while null is written only as 0, which createFromParcel checks before it reads
        // a second int.
        if (idServiceProvider == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(idServiceProvider)
        }
        parcel.writeString(serviceProvider)
        parcel.writeString(dtOpen)
        if (kdSystem == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(kdSystem)
        }
        parcel.writeString(barcode)
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which a companion object
     * with that name provides.
     */
    companion object CREATOR : Parcelable.Creator<ViewLSInfoSubscriberResponse> {
        override fun createFromParcel(parcel: Parcel): ViewLSInfoSubscriberResponse {
            // Nullable ints are preceded by a presence flag (0 = null)
            return ViewLSInfoSubscriberResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ViewLSInfoSubscriberResponse?> {
            return arrayOfNulls(size)
        }
    }
}
