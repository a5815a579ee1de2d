/*
 * Holds a nullable link and a nullable service id as a Parcelable. A presence flag marks whether
 * the id follows, and createFromParcel reads the fields back in the order they were written.
 */
package ru.valledex.lkkcomu.view.ask_question_history

import android.os.Parcel
import android.os.Parcelable

data class AssessmentComposed (
    val nmLink: String?,
    val idService: Long?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nmLink)
        // A nullable Long has no direct parcel form, so an int flag comes first. For example,
        // idService = 42 writes 1 then 42, and null writes only 0.
        idService?.let { serviceId ->
            parcel.writeInt(1)
            parcel.writeLong(serviceId)
        } ?: run {
            parcel.writeInt(0)
        }

    }

    companion object CREATOR : Parcelable.Creator<AssessmentComposed> {
        override fun createFromParcel(parcel: Parcel): AssessmentComposed {
            // A non-zero flag means a long follows. A zero flag means no long was written, so none
            // is read.
            return AssessmentComposed(parcel.readString(), if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<AssessmentComposed?> {
            return arrayOfNulls(size)
        }
    }

}
