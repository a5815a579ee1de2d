/*
 * Describes a history list item of kind LSINFOINDICATIONS with the same fields and Parcel layout
 * as LsInfoData. The layout is the entity, the provider string, the counted spoil nodes, the
 * optional nested innerFields, and isOpen stored as 1 or 0. writeToParcel and createFromParcel
 * must stay in step: each read consumes exactly what the matching write produced, in the same
 * order. innerFields and isOpen are mutable, so the parcel holds their values at the moment of
 * writing.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.LsInfoResponse

data class LsInfoIndicationsData(
    override val entity: LsInfoResponse,
    val vlProvider: String,
    val spoilUiNodes: List<UiNodeMeta>,
    override var innerFields: List<List<UiNodeMeta>>? = null,
    var isOpen: Boolean = false,
) : HistoryTypeListItem(OperationsItem.LSINFOINDICATIONS), HasToCompare, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The entity is written without a type header, so the reader rebuilds it directly through
        // LsInfoResponse.createFromParcel.
        entity.writeToParcel(dest, flags)
        dest.writeString(vlProvider)
        dest.writeInt(spoilUiNodes.count())
        for (i in spoilUiNodes)
            dest.writeParcelable(i, flags)
        innerFields.apply {
            // A null innerFields writes only the flag 0, and nothing else follows for this field.
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(count())
                for (list in this) {
                    // Each row carries its own count, so rows of different lengths come back
                    // intact.
                    dest.writeInt(list.count())
                    for (i in list)
                        dest.writeParcelable(i, flags)
                }
            }
        }
        dest.writeInt(if (isOpen) 1 else 0)

    }

    companion object CREATOR : Parcelable.Creator<LsInfoIndicationsData> {
        override fun createFromParcel(src: Parcel): LsInfoIndicationsData {
            return LsInfoIndicationsData(
                LsInfoResponse.createFromParcel(src),
                src.readString()!!,
                run {
                    val size = src.readInt()
                    val response: ArrayList<UiNodeMeta?> = ArrayList(size)
                    for (i in 0 until size)
                        response += src.readParcelable<UiNodeMeta>(LsInfoIndicationsData::class.java.classLoader)
                    @Suppress("UNCHECKED_CAST")
                    (response as List<UiNodeMeta>)
                },
                if (src.readInt() == 0) null else {
                    val size = src.readInt()
                    val response: ArrayList<ArrayList<UiNodeMeta?>?> =
                        ArrayList(size)
                    for (i in 0 until size) {
                        val innerSize = src.readInt()
                        response += ArrayList<UiNodeMeta?>(innerSize).apply {
                            for (j in 0 until innerSize)
                                this += src.readParcelable<UiNodeMeta>(LsInfoIndicationsData::class.java.classLoader)
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    (response as ArrayList<ArrayList<UiNodeMeta>>)
                },
                src.readInt() != 0,
            )
        }

        /**
         * This returns an array of the given size with every slot null, as the Parcelable
         * framework requires.
         */
        override fun newArray(size: Int): Array<LsInfoIndicationsData?> {
            return arrayOfNulls(size)
        }
    }
}
