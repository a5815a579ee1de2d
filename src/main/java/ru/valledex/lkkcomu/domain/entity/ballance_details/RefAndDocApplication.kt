/*
 * Flattens one service application record, with its message list, into an Android Parcel and
 * rebuilds it from one. writeToParcel writes the fields in a fixed order and puts an int marker (0
 * for null, 1 for present) before each nullable number, flag and the list.
 * Creator.createFromParcel reads the same sequence back, and CREATOR exposes that reader to the
 * framework. Any added, removed or reordered field needs matching edits in both methods.
 */
package ru.valledex.lkkcomu.domain.entity.ballance_details

import android.os.Parcel
import android.os.Parcelable

data class RefAndDocApplication(
    val nnLs: String? = null,
    val dtCreate: String? = null,
    val nmClient: String? = null,
    val vlAnswer: String? = null,
    val idContact: Int? = null,
    val idService: Int? = null,
    val nmService: String? = null,
    val prEditable: Boolean? = null,
    val smMessages: String? = null,
    val vlQuestion: String? = null,
    val nmTpContact: String? = null,
    val prNewMessages: Boolean? = null,
    val dtServiceStatus: String? = null,
    val nmServiceStatus: String? = null,
    val vlMessages: List<VlMessagesData>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nnLs)
        parcel.writeString(dtCreate)
        parcel.writeString(nmClient)
        parcel.writeString(vlAnswer)

        // The marker keeps null apart from a real zero; for example, idContact = 5 writes 1 then
        // 5, while null writes only 0.
        if (idContact == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(idContact) }

        if (idService == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(idService) }

        parcel.writeString(nmService)

        // After the presence marker, the flag itself goes out as a second int: 1 for true, 0 for
        // false.
        if (prEditable == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(if (prEditable) 1 else 0) }

        parcel.writeString(smMessages)
        parcel.writeString(vlQuestion)
        parcel.writeString(nmTpContact)

        if (prNewMessages == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(if (prNewMessages) 1 else 0) }

        parcel.writeString(dtServiceStatus)
        parcel.writeString(nmServiceStatus)

        if (vlMessages == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to rebuild; each
            // element then writes its own fields in turn.
            parcel.writeInt(vlMessages.size)
            vlMessages.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    class Creator : Parcelable.Creator<RefAndDocApplication> {
        override fun createFromParcel(parcel: Parcel): RefAndDocApplication = RefAndDocApplication(
            nnLs = parcel.readString(),
            dtCreate = parcel.readString(),
            nmClient = parcel.readString(),
            vlAnswer = parcel.readString(),
            idContact = if (parcel.readInt() == 0) null else parcel.readInt(),
            idService = if (parcel.readInt() == 0) null else parcel.readInt(),
            nmService = parcel.readString(),
            prEditable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            smMessages = parcel.readString(),
            vlQuestion = parcel.readString(),
            nmTpContact = parcel.readString(),
            prNewMessages = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            dtServiceStatus = parcel.readString(),
            nmServiceStatus = parcel.readString(),
            vlMessages = if (parcel.readInt() == 0) null else {
                // The size read here presizes the list, so an empty list comes back empty rather
                // than null.
                val s = parcel.readInt()
                ArrayList<VlMessagesData>(s).also { arr ->
                    repeat(s) { arr.add(VlMessagesData.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun newArray(size: Int): Array<RefAndDocApplication?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefAndDocApplication> = Creator()
    }
}
