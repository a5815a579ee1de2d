/*
 * Holds one account contract received as JSON, where Gson names only the number, group and service
 * id fields, and carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel is read back
 * strictly in sequence. Each nullable value is preceded by an int flag, 0 for null and 1 for
 * present. The notification list and the header are stored with Java serialization inside the
 * parcel.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

data class Contract(
    @SerializedName("nn_ls")
    @Expose
    var contractNumber: String? = null,
    @SerializedName("nm_ls_group")
    @Expose
    var contractGroup: String? = null,

    @SerializedName("id_service")
    @Expose
    var idService: Int? = null,

    var balance: Double? = null,
    var notificationsUnreadCount: Int = 0,
    var notifications: List<Notification>? = null,
    var notificationsHeader: NotificationsHeader? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contractNumber)
        parcel.writeString(contractGroup)
        // An absent id writes only the 0 flag. The reader then stops after the flag, so no value
        // slot is consumed: 5 is written as 1, 5, and null as just 0.
        if (idService == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idService!!)
        }
        if (balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(balance!!)
        }

        // Non-nullable, so it is written without a flag.
        parcel.writeInt(notificationsUnreadCount)

        // The layout is flag, then count, then each item. An empty list writes 1, 0 and is read
        // back as an empty list, not as null.
        if (notifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notifications!!.size)
            notifications!!.forEach {
                parcel.writeSerializable(it)
            }
        }
        // Written with no flag, because writeSerializable accepts null and readSerializable
        // returns it as null.
        parcel.writeSerializable(notificationsHeader)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contract> {
        override fun createFromParcel(source: Parcel): Contract {
            return Contract(
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else source.readInt() },
                source.readInt().let { if (it == 0) null else source.readDouble() },
                source.readInt(),
                source.readInt().let {
                    // Sizes the ArrayList from the stored count and reads exactly that many
                    // serialized items.
                    if (it == 0) null else {
                        val size = source.readInt()
                        val res = ArrayList<Notification>(size)
                        for (i in 0 until size) {
                            res.add(source.readSerializable() as Notification)
                        }
                        res
                    }
                },
                source.readSerializable() as NotificationsHeader?
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<Contract?> {
            return arrayOfNulls(size)
        }
    }
}
