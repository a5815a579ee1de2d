/*
 * Carries a document's id, names, creation date, system name and attached files across an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. Each file is written inline through DocFilesData's own writeToParcel
 * and read back through its CREATOR, so the two classes' layouts must stay in step.
 */
package ru.valledex.lkkcomu.domain.entity.ballance_details

import android.os.Parcel
import android.os.Parcelable

data class DocsData(
    val idDoc: Int? = null,
    val nmDoc: String? = null,
    val nmUsr: String? = null,
    val dtCreate: String? = null,
    val nmSystem: String? = null,
    val docFiles: List<DocFilesData>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val datasSize = parcel.readInt()
            ArrayList<DocFilesData>(datasSize).apply {
                for (i in 0 until datasSize) {
                    add(DocFilesData.createFromParcel(parcel))
                }
            }
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (idDoc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idDoc)
        }
        parcel.writeString(nmDoc)
        parcel.writeString(nmUsr)
        parcel.writeString(dtCreate)
        parcel.writeString(nmSystem)
        // An empty list still writes flag 1 and size 0, so it comes back as an empty list, not
        // null.
        docFiles.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (data in it) {
                    data.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocsData> {
        override fun createFromParcel(parcel: Parcel): DocsData {
            return DocsData(parcel)
        }

        override fun newArray(size: Int): Array<DocsData?> {
            return arrayOfNulls(size)
        }
    }
}
