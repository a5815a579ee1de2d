/*
 * A Parcelable pair of optional UiNodeMeta lists, written and read by hand in a fixed order:
 * spoilFields first, then innerElements.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

data class ChildData(
    val spoilFields: List<UiNodeMeta>?,
    val innerElements: List<UiNodeMeta>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildData> = object : Parcelable.Creator<ChildData> {
            override fun createFromParcel(parcel: Parcel): ChildData {
                // A zero flag means null; any other flag is followed by a count and that many
                // items. Example: two spoil fields and no inner elements read as 1, 2, item, item,
                // then 0.
                val spoilFields = if(parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readParcelable<UiNodeMeta>(ChildData::class.java.classLoader) }
                val innerElements = if(parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readParcelable<UiNodeMeta>(ChildData::class.java.classLoader) }
                return ChildData(spoilFields, innerElements)
            }

            override fun newArray(size: Int): Array<ChildData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Fields must be written in the same order createFromParcel reads them; an empty list writes
     * 1, 0 and comes back empty rather than null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (spoilFields == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(spoilFields.size)
            spoilFields.forEach { out.writeParcelable(it, flags) }
        }
        if (innerElements == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(innerElements.size)
            innerElements.forEach { out.writeParcelable(it, flags) }
        }
    }
}
