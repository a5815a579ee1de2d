/*
 * Makes a history list item of kind LSINFO that carries an LsInfoResponse, a provider string,
 * spoil nodes, optional nested rows of nodes and an open flag, and copies it through a Parcel
 * field by field. writeToParcel writes the entity through its own writeToParcel, then the string
 * and the counted spoil list. It then writes innerFields as a presence flag, an outer count and a
 * count for each row, and writes isOpen last as an int. createFromParcel reads that same sequence
 * by position.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.LsInfoResponse

data class LsInfoData(
    override val entity: LsInfoResponse,
    val vlProvider: String,
    val spoilUiNodes: List<UiNodeMeta>,
    override var innerFields: List<List<UiNodeMeta>>? = null,
    var isOpen: Boolean = false,
): HistoryTypeListItem(OperationsItem.LSINFO), HasToCompare, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        entity.writeToParcel(dest, flags)
        dest.writeString(vlProvider)
        // spoilUiNodes cannot be null, so only its count is written, with no presence flag.
        dest.writeInt(spoilUiNodes.count())
        for (i in spoilUiNodes)
            dest.writeParcelable(i, flags)
        innerFields.apply {
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(count())
                // Example: the rows [[a, b], []] write 1, 2, 2, a, b, 0, where the leading 1 comes
                // from the line above.
                for (list in this) {
                    dest.writeInt(list.count())
                    for (i in list)
                        dest.writeParcelable(i, flags)
                }
            }
        }
        // The read side compares this with 0, so any nonzero value is read back as true.
        dest.writeInt(if (isOpen) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LsInfoData> {
        override fun createFromParcel(src: Parcel): LsInfoData {
            return LsInfoData(
                LsInfoResponse.createFromParcel(src),
                src.readString()!!,
                run {
                    val size = src.readInt()
                    val response: ArrayList<UiNodeMeta?> = ArrayList(size)
                    for (i in 0 until size)
                        response += src.readParcelable<UiNodeMeta>(LsInfoData::class.java.classLoader)
                    @Suppress("UNCHECKED_CAST")
                    (response as List<UiNodeMeta>)
                },
                if (src.readInt() == 0) null else {
                    val size = src.readInt()
                    val response: ArrayList<ArrayList<UiNodeMeta?>?> =
                        ArrayList(size)
                    for (i in 0 until size) {
                        val innerSize = src.readInt()
                        // Each row is presized from its own count, which is read just before its
                        // items.
                        response += ArrayList<UiNodeMeta?>(innerSize).apply {
                            for (j in 0 until innerSize)
                                this += src.readParcelable<UiNodeMeta>(LsInfoData::class.java.classLoader)
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    (response as ArrayList<ArrayList<UiNodeMeta>>)
                },
                src.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<LsInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
