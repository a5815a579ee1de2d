/*
 * Carries a document file's id and message across an Android Parcel; the Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them.
 */
package ru.valledex.lkkcomu.domain.entity.ballance_details

import android.os.Parcel
import android.os.Parcelable

data class DocFilesData(
    val idFile: Int? = null,
    val nmMessage: String? = null,
) : Parcelable {
    /**
     * A flag of 0 yields a null id and skips the second read; a flag of 1 is followed by the id
     * itself.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Признак наличия значения, затем само значение
        if (idFile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idFile)
        }
        parcel.writeString(nmMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocFilesData> {
        override fun createFromParcel(parcel: Parcel): DocFilesData {
            return DocFilesData(parcel)
        }

        /**
         * The Parcelable framework calls this to allocate typed arrays, whose entries start as
         * null.
         */
        override fun newArray(size: Int): Array<DocFilesData?> {
            return arrayOfNulls(size)
        }
    }
}
