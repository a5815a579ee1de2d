/*
 * Parcels a site's name, Provider and url as three strings in fixed order, with the Provider
 * stored as its constant name.
 */
package ru.valledex.lkkcomu.domain.resources

import android.os.Parcel
import android.os.Parcelable

import ru.valledex.lkkcomu.domain.entity.common.Provider

data class Site(
        val name: String,
        val provider: Provider,
        val url: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(provider.name)
        out.writeString(url)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Site> = object : Parcelable.Creator<Site> {

            override fun createFromParcel(parcel: Parcel): Site =
                    Site(
                            name = parcel.readString()!!,
                            provider = Provider.valueOf(parcel.readString()!!),
                            url = parcel.readString()!!
                    )

            override fun newArray(size: Int): Array<Site?> = arrayOfNulls(size)
        }
    }
}
