/*
 * A Parcelable holder of two optional UiNodeMeta lists and an optional ChildData list, all
 * defaulting to null, flattened by hand in the order spoilUiNodes, data, childData.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

data class InformationDetailsElement(
    val spoilUiNodes: List<UiNodeMeta>? = null,
    val data: List<UiNodeMeta>? = null,
    val childData: List<ChildData>? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InformationDetailsElement> =
            object : Parcelable.Creator<InformationDetailsElement> {
                override fun createFromParcel(parcel: Parcel): InformationDetailsElement {
                    // Each list starts with a presence flag, where zero means null, followed by a
                    // count and the items.
                    val spoilUiNodes = if(parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readParcelable<UiNodeMeta>(InformationDetailsElement::class.java.classLoader) }
                    val data = if(parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readParcelable<UiNodeMeta>(InformationDetailsElement::class.java.classLoader) }
                    // ChildData entries are read straight through ChildData.CREATOR with no class
                    // header, matching how writeToParcel stores them; reading them with
                    // readParcelable would misread the stream.
                    val childData = if(parcel.readInt() == 0) null else List(parcel.readInt()) { ChildData.CREATOR.createFromParcel(parcel) }
                    return InformationDetailsElement(spoilUiNodes, data, childData)
                }

                override fun newArray(size: Int): Array<InformationDetailsElement?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (spoilUiNodes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(spoilUiNodes.size)
            spoilUiNodes.forEach { out.writeParcelable(it, flags) }
        }
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data.size)
            data.forEach { out.writeParcelable(it, flags) }
        }
        if (childData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(childData.size)
            // Inline writes make the ChildData field layout part of this parcel format, so any
            // change to ChildData.writeToParcel must keep its createFromParcel in step.
            childData.forEach { it.writeToParcel(out, flags) }
        }
    }
}
