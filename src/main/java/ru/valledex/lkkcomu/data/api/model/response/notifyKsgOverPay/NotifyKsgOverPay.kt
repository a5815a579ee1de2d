/*
 * Gson model of a notification whose id, header, text and order number are all optional. It is
 * Parcelable so it can be passed in Bundles. @Expose marks each field for Gson builders that skip
 * fields without the annotation. The Parcel constructor reads the three strings and then the
 * order, in the same order that writeToParcel writes them.
 */
package ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyKsgOverPay(
        @Expose
        @SerializedName("id_notify")
        val id: String? = null,
        @Expose
        @SerializedName("nm_header")
        val header: String? = null,
        @Expose
        @SerializedName("nm_text")
        val nmText: String? = null,
        @Expose
        @SerializedName("nn_order")
        val order: Int? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(header)
        dest.writeString(nmText)
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NotifyKsgOverPay> {
        override fun createFromParcel(parcel: Parcel): NotifyKsgOverPay {
            return NotifyKsgOverPay(parcel)
        }

        override fun newArray(size: Int): Array<NotifyKsgOverPay?> {
            return arrayOfNulls(size)
        }
    }
}
