/*
 * Holds three optional lists for one information element and copies them through an Android Parcel
 * by hand. writeToParcel writes each list in field order as a presence flag (0 for null, 1
 * otherwise), then a count, then the items, and createFromParcel reads the same flags and counts
 * in the same order. Reordering or dropping one step on only one side shifts every later read. The
 * two UiNodeMeta lists go through writeParcelable, which stores a type header with each item.
 * Details elements call their own writeToParcel and are rebuilt by
 * InformationDetailsElement.CREATOR, so no header is stored for them.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

data class InformationInnerElement(
    val spoilUiNodes: List<UiNodeMeta>? = null,
    val innerElements: List<UiNodeMeta>? = null,
    val informationDetailsElements: List<InformationDetailsElement>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        spoilUiNodes.apply {
            // An empty list still writes flag 1 and count 0, so it is read back as an empty list,
            // not as null.
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(count())
                for (i in this)
                    dest.writeParcelable(i, flags)
            }
        }
        innerElements.apply {
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(count())
                for (i in this)
                    dest.writeParcelable(i, flags)
            }
        }
        informationDetailsElements.apply {
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(count())
                for (i in this)
                    // No type header is written here, so every item must be read back as an
                    // InformationDetailsElement.
                    i.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<InformationInnerElement> {
        override fun createFromParcel(src: Parcel): InformationInnerElement {
            return InformationInnerElement(
                if (src.readInt() == 0) null else {
                    val size = src.readInt()
                    val response: ArrayList<UiNodeMeta?> = ArrayList(size)
                    for (i in 0 until size)
                        // The class loader of this class is used to resolve the creator of each
                        // stored UiNodeMeta.
                        response += src.readParcelable<UiNodeMeta>(InformationInnerElement::class.java.classLoader)
                    // The cast changes only the static type; the list is neither copied nor
                    // checked.
                    @Suppress("UNCHECKED_CAST")
                    (response as List<UiNodeMeta>)
                },
                if (src.readInt() == 0) null else {
                    val size = src.readInt()
                    val response: ArrayList<UiNodeMeta?> = ArrayList(size)
                    for (i in 0 until size)
                        response += src.readParcelable<UiNodeMeta>(InformationInnerElement::class.java.classLoader)
                    @Suppress("UNCHECKED_CAST")
                    (response as List<UiNodeMeta>)
                },
                if (src.readInt() == 0) null else {
                    val size = src.readInt()
                    val response: ArrayList<InformationDetailsElement> = ArrayList(size)
                    for (i in 0 until size)
                        // The items are read in exactly the sequence they were written in
                        // writeToParcel.
                        response += InformationDetailsElement.CREATOR.createFromParcel(src)
                    response
                }
            )
        }

        /**
         * The Parcelable framework calls this to get an array of the given size with every slot
         * null.
         */
        override fun newArray(size: Int): Array<out InformationInnerElement?> {
            return arrayOfNulls(size)
        }
    }
}
