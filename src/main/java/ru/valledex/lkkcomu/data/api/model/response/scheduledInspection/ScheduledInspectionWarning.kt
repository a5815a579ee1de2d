/*
 * Describes one scheduled-inspection warning that Gson fills from the JSON fields named in
 * @SerializedName and that Android can carry in a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id, message text, a presence flag, then
 * the order value when it exists.
 */
package ru.valledex.lkkcomu.data.api.model.response.scheduledInspection

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Уведомление
 */
data class ScheduledInspectionWarning(
    /**
     * id_schedule
     */
    @SerializedName(value = "id_schedule")
    @Expose
    val id: String? = null,

    /**
     * Текст уведомления
     */
    @SerializedName(value = "nm_message")
    @Expose
    val massage: String? = null,

    /**
     * Порядок представления
     */
    @SerializedName(value = "nn_order")
    @Expose
    val order: Int? = null,

) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings go first and are read back first, so reordering these writes without changing
        // createFromParcel would swap id and text.
        dest.writeString(id)
        dest.writeString(massage)
        // Признак наличия значения, затем само значение
        if (order == null) {
            // A null order writes only the 0 flag and no value after it.
            dest.writeInt(0)
        } else {
            // For example, order = 5 writes 1 and then 5, two ints in total.
            dest.writeInt(1)
            dest.writeInt(order)
        }
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<ScheduledInspectionWarning> {
        override fun createFromParcel(parcel: Parcel): ScheduledInspectionWarning {
            // Kotlin evaluates the arguments left to right, so the two readString calls and the
            // flag readInt happen in parcel order; the second readInt runs only when the flag is
            // not 0.
            return ScheduledInspectionWarning(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ScheduledInspectionWarning?> {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledInspectionWarning> = Creator()
    }
}
