/*
 * Describes one UI element by its key, value, element type, format type and precision, and
 * implements Parcelable by hand. writeToParcel stores the two enums by their names, and CREATOR
 * reads the five fields back in the same order.
 */
package ru.valledex.lkkcomu.domain.entity.ballance_details

import android.os.Parcel
import android.os.Parcelable
import app.main.core.ui.element.ElementType
import app.main.core.ui.element.FormatType

data class UiSrcElement(
    val key: String?,
    var value: String = "",
    val uiSrcType: ElementType,
    val uiSrcFormat: FormatType,
    val precision: Int
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel, or the fields come back
     * shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(value)
        out.writeString(uiSrcType.name)
        out.writeString(uiSrcFormat.name)
        out.writeInt(precision)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs in order to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UiSrcElement> = object : Parcelable.Creator<UiSrcElement> {
            // valueOf throws if a stored name is not in the enum.
            override fun createFromParcel(parcel: Parcel): UiSrcElement = UiSrcElement(
                key = parcel.readString(),
                value = parcel.readString()!!,
                uiSrcType = ElementType.valueOf(parcel.readString()!!),
                uiSrcFormat = FormatType.valueOf(parcel.readString()!!),
                precision = parcel.readInt()
            )

            override fun newArray(size: Int): Array<UiSrcElement?> = arrayOfNulls(size)
        }

    }

}
