/*
 * Parcelable pairing a file's id with its name so it can be passed through a Parcel, and the
 * CREATOR companion rebuilds it from one.
 */
package ru.valledex.lkkcomu.domain.entity.question

import android.os.Parcel
import android.os.Parcelable

data class FileUploadedEmailRequest(
        val id: Long,
        val fileName: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (id, then fileName) must match the read order in createFromParcel, or the
     * fields are misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(fileName)
    }

    companion object CREATOR : Parcelable.Creator<FileUploadedEmailRequest> {
        override fun createFromParcel(parcel: Parcel): FileUploadedEmailRequest {
            return FileUploadedEmailRequest(
                    parcel.readLong(),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FileUploadedEmailRequest?> {
            return arrayOfNulls(size)
        }
    }
}
