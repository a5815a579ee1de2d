package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import android.os.Parcel
import android.os.Parcelable
import q4.a_2
import q4.c_2

/**
 * Every field defaults to null, so a JSON object with missing keys still builds; callers must
 * handle each value being absent.
 */
data class PromoEventResponse(
    @c_2("modal_header") @a_2 val textHeader: String? = null,
    @c_2("id_modal_text") @a_2 val dialogMessageElementId: Int? = null,
    @c_2("id_promo_event") @a_2 val provoEventId: String? = null,
    @c_2("id_show_element") @a_2 val shownElementId: Int? = null,
    @c_2("id_label_element") @a_2 val idLabelElement: Int? = null,
    @c_2("id_modal_element") @a_2 val idModalElement: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoEventResponse> = Creator()
    }

    /**
     * Reads must match writeToParcel exactly in order and type; reordering either side shifts
     * every later value.
     */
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
     * Writes in constructor order; a nullable Int is written as 1 then the value, or as a lone 0
     * when null.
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
