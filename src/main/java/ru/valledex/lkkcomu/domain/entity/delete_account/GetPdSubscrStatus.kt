/*
 * Holds one subscription record for a service account and lets Android pass it between components
 * through a Parcel. A Parcel stores no field names, so writeToParcel and createFromParcel must
 * handle the fields in exactly the same order. Adding, removing or moving a field means changing
 * both methods together.
 */
package ru.valledex.lkkcomu.domain.entity.delete_account

import android.os.Parcel
import android.os.Parcelable

data class GetPdSubscrStatus(
    val idService: Int = 0,
    val kdProvider: Int = 0,
    val nnLs: String? = null,
    val emailKdSubscr: Int = 0,
    val physKdSubscr: Int = 0,
    val isEmailPrSubscr: Boolean = false,
    val isPhysPrSubscr: Boolean = false,
    val nmAddress: String? = null,
    val nmEmail: String? = null,
    var nmSubscrReason: String? = null,
    var fUseChange: Boolean? = false,
    var isSelected: Boolean = false,
    var logoImg: Any = 0,
    var isChooseForUnsubscribe: Boolean = true
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(idService)
        dest.writeInt(kdProvider)
        dest.writeString(nnLs)
        dest.writeInt(emailKdSubscr)
        dest.writeInt(physKdSubscr)
        // Booleans travel as ints, 1 for true and 0 for false, and are read back as "not zero".
        dest.writeInt(if (isEmailPrSubscr) 1 else 0)
        dest.writeInt(if (isPhysPrSubscr) 1 else 0)
        dest.writeString(nmAddress)
        dest.writeString(nmEmail)
        dest.writeString(nmSubscrReason)
        // Presence flag, followed by the value only when present
        dest.writeInt(fUseChange?.let { 1 } ?: 0)
        fUseChange?.run {
            // This runs only when fUseChange is non-null, so the value int always follows a
            // presence flag of 1.
            dest.writeInt(if (fUseChange!!) 1 else 0)
        }
        dest.writeInt(if (isSelected) 1 else 0)
        // writeValue records the value's type along with it, so readValue can restore whatever
        // logoImg holds.
        dest.writeValue(logoImg)
        dest.writeInt(if (isChooseForUnsubscribe) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GetPdSubscrStatus> {
        override fun createFromParcel(parcel: Parcel): GetPdSubscrStatus {
            // Arguments are read in the same order they were written. For fUseChange, null was
            // written as a single 0, true as 1 then 1, and false as 1 then 0, so a leading 0
            // yields null without reading a second int.
            return GetPdSubscrStatus(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readValue(GetPdSubscrStatus::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GetPdSubscrStatus?> {
            // Creates an array of the requested size with every slot null.
            return Array<GetPdSubscrStatus?>(size) { null }
        }
    }
}
