/*
 * Carries a household account's number, owner, address, area, residents and tariff. Gson fills it
 * by the serialized keys and leaves absent ones null, and it is written to and read from a Parcel
 * by hand.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The household account's details (byt LSInfo): number, owner, address, area and residents,
 * shown through the section's metadata. Parcelable by hand; its companion is the CREATOR the
 * account data reads it with.
 */
data class LsInfoResponse(
    @SerializedName("nn_ls") val nnLs: String? = null,
    @SerializedName("nm_fio") val nmFio: String? = null,
    @SerializedName("nm_address") val nmAddress: String? = null,
    @SerializedName("vl_area") val vlArea: Double? = null,
    @SerializedName("nn_residents") val nnResidents: Int? = null,
    @SerializedName("nm_tariff") val nmTariff: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match createFromParcel exactly: three strings, a Double, an Int, then a
        // string.
        parcel.writeString(nnLs)
        parcel.writeString(nmFio)
        parcel.writeString(nmAddress)
        // writeValue keeps null for the nullable numbers, which writeDouble or writeInt could not.
        parcel.writeValue(vlArea)
        parcel.writeValue(nnResidents)
        parcel.writeString(nmTariff)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up for Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<LsInfoResponse> {
        override fun createFromParcel(parcel: Parcel): LsInfoResponse {
            val loader = LsInfoResponse::class.java.classLoader
            // Reads in the write order. A read out of step would cast a value of the wrong type
            // and throw.
            return LsInfoResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Double?,
                parcel.readValue(loader) as Int?,
                parcel.readString()
            )
        }

        /**
         * Slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<LsInfoResponse?> = arrayOfNulls(size)
    }
}
