/*
 * Holds a promo event payload that Gson fills from JSON and that can also be passed through an
 * Android Parcel. writeToParcel writes the fields in declaration order, with strings written
 * directly and each nullable Int written as a presence flag followed by its value.
 * Creator.createFromParcel reads the fields back in that same order, so any change to one side
 * must be made on the other as well.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoEventResponse(
    @SerializedName("modal_header") @Expose val textHeader: String? = null,
    @SerializedName("id_modal_text") @Expose val dialogMessageElementId: Int? = null,
    @SerializedName("id_promo_event") @Expose val provoEventId: String? = null,
    @SerializedName("id_show_element") @Expose val shownElementId: Int? = null,
    @SerializedName("id_label_element") @Expose val idLabelElement: Int? = null,
    @SerializedName("id_modal_element") @Expose val idModalElement: Int? = null
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static field, which is where the Android framework looks for the
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PromoEventResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PromoEventResponse> {
        // Each nullable Int is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel) = PromoEventResponse(
            parcel.readString(),
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
            parcel.readString(),
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        )

        override fun newArray(size: Int): Array<PromoEventResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * For example, shownElementId = 7 writes 1 then 7, while null writes only 0. On reading, that
     * 0 makes the reader skip the value read, which keeps the following fields aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(textHeader)
            dialogMessageElementId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(provoEventId)
            shownElementId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            idLabelElement?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            idModalElement?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }
}
