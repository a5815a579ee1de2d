/*
 * Flattens one application record into an Android Parcel and rebuilds it from one. writeToParcel
 * emits the fields in constructor order, and the CREATOR companion reads them back in exactly that
 * order, because a Parcel holds a bare sequence of values with no field names. Nullable numbers
 * and flags carry a leading presence int, and the two lists are written as presence, size and then
 * each element. Any field change must be made at the same position in both methods.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_energysupply

import android.os.Parcel
import android.os.Parcelable

/**
 * All fields are nullable except prSign and isNotDtRead, which default to false and so need no
 * presence marker.
 */
data class EnergysupplyApplication(
    val addrContact: String?,
    val dtCreate: String?,
    val dtServiceStatus: String?,
    val fioContact: String?,
    val idContact: Int?,
    val idService: Long?,
    val nmFlContract: String?,
    val nmService: String?,
    val nmProviderJur: String?,
    val nmServiceStatus: String?,
    val nmTpContact: String?,
    val payReq: String?,
    val prAddDocAvail: Boolean?,
    val prNeedSvcQualityInfo: Boolean?,
    val prReject: Boolean?,
    val prRejectAvail: Boolean?,
    val prTempLs: Boolean?,
    val smMessages: String?,
    val nmDogTp: String?,
    val nmBillLs: String?,
    val docs: List<EnergysupplyDocument>?,
    val vlMessages: List<EnergysupplyMesage>?,
    val prSign: Boolean = false,
    val isNotDtRead: Boolean = false
) : Parcelable {

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addrContact)
        dest.writeString(dtCreate)
        dest.writeString(dtServiceStatus)
        dest.writeString(fioContact)
        // A 0 alone marks null; otherwise 1 is followed by the value. For idContact = 42 the
        // parcel gets 1, 42. Dropping the marker would misalign every later read.
        if (idContact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(idContact)
        }
        if (idService == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(idService)
        }
        dest.writeString(nmFlContract)
        dest.writeString(nmService)
        dest.writeString(nmProviderJur)
        dest.writeString(nmServiceStatus)
        dest.writeString(nmTpContact)
        dest.writeString(payReq)
        // A present Boolean takes two ints, so false writes 1, 0 while null writes a single 0,
        // keeping the three states apart.
        if (prAddDocAvail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (prAddDocAvail) 1 else 0)
        }
        if (prNeedSvcQualityInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (prNeedSvcQualityInfo) 1 else 0)
        }
        if (prReject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (prReject) 1 else 0)
        }
        if (prRejectAvail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (prRejectAvail) 1 else 0)
        }
        if (prTempLs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (prTempLs) 1 else 0)
        }
        dest.writeString(smMessages)
        dest.writeString(nmDogTp)
        dest.writeString(nmBillLs)
        // Each document is written by its own writeToParcel with the same flags. An empty list
        // writes 1, 0 and reads back as an empty list, not null.
        if (docs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(docs.size)
            for (doc in docs) {
                doc.writeToParcel(dest, flags)
            }
        }
        if (vlMessages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vlMessages.size)
            for (message in vlMessages) {
                message.writeToParcel(dest, flags)
            }
        }
        // These non-null flags are written as bare 1 or 0, with no marker, matching the last two
        // reads in createFromParcel.
        dest.writeInt(if (prSign) 1 else 0)
        dest.writeInt(if (isNotDtRead) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EnergysupplyApplication> {
        /**
         * Each conditional read takes the presence int first and reads the value only when that
         * int is non-zero.
         */
        public override fun createFromParcel(parcel: Parcel): EnergysupplyApplication =
            EnergysupplyApplication(
                parcel.readString(), //1
                parcel.readString(), //2
                parcel.readString(), //3
                parcel.readString(), //4
                if (parcel.readInt() == 0) null else parcel.readInt(), //5
                if (parcel.readInt() == 0) null else parcel.readLong(), //6
                parcel.readString(), //7
                parcel.readString(), //8
                parcel.readString(), //9
                parcel.readString(), //10
                parcel.readString(), //11
                parcel.readString(), //12
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, //13
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, //14
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, //15
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, //16
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, //17
                parcel.readString(), //18
                parcel.readString(), //19
                parcel.readString(), //20
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<EnergysupplyDocument>(size)
                    val creator = EnergysupplyDocument
                    // For size 0 the range 1..0 is empty, so no element is read. Each element's
                    // reader must consume exactly what its writer wrote.
                    for (i in 1..size) {
                        list.add(creator.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<EnergysupplyMesage>(size)
                    val creator = EnergysupplyMesage
                    for (i in 1..size) {
                        list.add(creator.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

        /**
         * Returns an array of nulls of the requested size, as the Creator contract expects.
         */
        public override fun newArray(size: Int): Array<EnergysupplyApplication?> =
            arrayOfNulls(size)
    }
}
