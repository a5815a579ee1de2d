package ru.valledex.lkkcomu.data.api.model.response.scheduledInspection

import android.os.Parcel
import android.os.Parcelable

import q4.a_2
import q4.c_2

/**
 * Уведомление
 */
data class ScheduledInspectionWarning(
    /**
     * id_schedule
     */
    @c_2(value = "id_schedule")
    @a_2
    val id: String? = null,

    /**
     * Текст уведомления
     */
    @c_2(value = "nm_message")
    @a_2
    val massage: String? = null,

    /**
     * Порядок представления
     */
    @c_2(value = "nn_order")
    @a_2
    val order: Int? = null,

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out as id, massage, then order; Creator.createFromParcel reads them back in
     * exactly this order, so any change here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(massage)
        // Признак наличия значения, затем само значение
        if (order == null) {
            dest.writeInt(0)
        } else {
            // One means a value follows; a real order of 0 still round-trips because the flag, not
            // the value, carries nullness.
            dest.writeInt(1)
            dest.writeInt(order)
        }
    }

    class Creator : Parcelable.Creator<ScheduledInspectionWarning> {
        /**
         * Reads two strings, then the flag, and only reads the order int when the flag is
         * non-zero.
         */
        override fun createFromParcel(parcel: Parcel): ScheduledInspectionWarning {
            return ScheduledInspectionWarning(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ScheduledInspectionWarning?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledInspectionWarning> = Creator()
    }
}
