/*
 * Carries one message record as nullable strings, three nullable Ints and an optional list of
 * DocsData, and implements Parcelable so Android can pass it through a Parcel. A Parcel holds no
 * field names, so writeToParcel and the Parcel constructor must keep the same field order. CREATOR
 * connects that constructor to the framework.
 */
package ru.valledex.lkkcomu.domain.entity.ballance_details

import android.os.Parcel
import android.os.Parcelable

data class VlMessagesData(
    val dtRead: String? = null,
    val nmEmail: String? = null,
    val nmTopic: String? = null,
    val nmSender: String? = null,
    val dtMessage: String? = null,
    val idMessage: Int? = null,
    val kdTpContact: Int? = null,
    val idContactMethod: Int? = null,
    val nmMessage: String? = null,
    val nmTpInout: String? = null,
    val nmTpContact: String? = null,
    val docs: List<DocsData>? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable Int is preceded
     * by a 0/1 presence flag. For idMessage = 5 the stream holds 1 then 5, while null holds only 0
     * and no value follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The list is present, so its element count comes next, then each element is read
            // through DocsData's own CREATOR. An empty list round-trips as flag 1 and size 0, not
            // as null.
            val size = parcel.readInt()
            val list = ArrayList<DocsData>(size)
            for (i in 0 until size) {
                list.add(DocsData.CREATOR.createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dtRead)
        parcel.writeString(nmEmail)
        parcel.writeString(nmTopic)
        parcel.writeString(nmSender)
        parcel.writeString(dtMessage)
        if (idMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idMessage)
        }
        if (kdTpContact == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(kdTpContact)
        }
        if (idContactMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idContactMethod)
        }
        parcel.writeString(nmMessage)
        parcel.writeString(nmTpInout)
        parcel.writeString(nmTpContact)
        // Writes 0 for a null list; otherwise it writes 1, the size and each element in order.
        // This is the layout the constructor expects.
        if (docs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(docs.size)
            for (data in docs) {
                data.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VlMessagesData> {
            override fun createFromParcel(parcel: Parcel): VlMessagesData {
                return VlMessagesData(parcel)
            }

            override fun newArray(size: Int): Array<VlMessagesData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
