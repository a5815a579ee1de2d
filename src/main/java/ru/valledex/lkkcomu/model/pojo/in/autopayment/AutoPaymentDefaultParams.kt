/*
 * Holds default auto-payment values that Gson parses from JSON and that Android passes between
 * components as a Parcelable. Gson fills the constructor properties by their serialized names.
 * writeToParcel and CREATOR.createFromParcel must keep the same order: six strings, then a flagged
 * Int, then a flagged Float.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoPaymentDefaultParams(
        @Expose
        @SerializedName("nm_first")
        var nmFirst: String? = null,
        @Expose
        @SerializedName("nm_last")
        var nmLast: String? = null,
        @Expose
        @SerializedName("nm_middle")
        var nmMiddle: String? = null,
        @Expose
        @SerializedName("nn_phone")
        var nnPhone: String? = null,
        @Expose
        @SerializedName("nm_email")
        var nmEmail: String? = null,
        @Expose
        @SerializedName("nn_phone_home")
        var nnPhoneHome: String? = null,
        @Expose
        @SerializedName("pr_sum")
        var prSum: Int? = null,
        @Expose
        @SerializedName("vl_sum")
        val vlSum: Float? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(nmFirst)
            writeString(nmLast)
            writeString(nmMiddle)
            writeString(nnPhone)
            writeString(nmEmail)
            writeString(nnPhoneHome)
            // Parcel has no nullable int, so the code writes a presence flag and then the value.
            // For example, a prSum of 5 writes 1 then 5, and null writes only 0.
            when (prSum) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // prSum is a mutable property, so the compiler does not smart-cast it after
                    // the null check, and the !! restates the non-null branch.
                    writeInt(prSum!!)
                }
            }
            when (vlSum) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeFloat(vlSum)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPaymentDefaultParams> = object : Parcelable.Creator<AutoPaymentDefaultParams> {
            override fun createFromParcel(parcel: Parcel): AutoPaymentDefaultParams = AutoPaymentDefaultParams(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    when (parcel.readInt()) {
                        // Any flag other than 0 means a value follows, matching the 1 that
                        // writeToParcel writes. Reads must follow the write order exactly, or
                        // later fields shift.
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readFloat()
                    }
            )

            override fun newArray(size: Int): Array<AutoPaymentDefaultParams?> = arrayOfNulls(size)
        }
    }
}
