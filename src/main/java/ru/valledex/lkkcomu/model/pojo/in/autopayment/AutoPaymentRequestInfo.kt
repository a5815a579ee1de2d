/*
 * Holds one autopayment statement record that Gson fills from JSON using the SerializedName keys,
 * and that moves between Android components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and CREATOR reads them back by position in that same order, so both sequences
 * must change together. Every field is nullable and defaults to null, so a key absent from the
 * JSON leaves its field null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * createFromParcel passes its values by position, so reordering these parameters also changes how
 * a parcel is read back.
 */
data class AutoPaymentRequestInfo(
    @SerializedName("id_task")
    @Expose
    var idTask: Int? = null,
    @SerializedName("dt_statement")
    @Expose
    var dtStatement: String? = null,
    @SerializedName("nm_pr_sum")
    @Expose
    var nmPrSum: String? = null,
    @SerializedName("sm_value")
    @Expose
    var sm_value: Int? = null,
    @SerializedName("pr_sum")
    @Expose
    var prSum: Int? = null,
    @SerializedName("fio")
    @Expose
    var fio: String? = null,
    @SerializedName("nm_statement_status")
    @Expose
    var nmStatementStatus: String? = null,
    @SerializedName("nm_last")
    @Expose
    var nmLast: String? = null,
    @SerializedName("nm_first")
    @Expose
    var nmFirst: String? = null,
    @SerializedName("nm_middle")
    @Expose
    var nmMiddle: String? = null,
    @SerializedName("id_statement")
    @Expose
    var idStatement: Int? = null,
    @SerializedName("nm_phone_home")
    @Expose
    var nmPhoneHome: String? = null,
    @SerializedName("nm_phone_mob")
    @Expose
    var nmPhoneMob: String? = null,
    @SerializedName("nm_email")
    @Expose
    var nmEmail: String? = null,
    @SerializedName("kd_statement_status")
    @Expose
    var kdStatementStatus: Int? = null
) : Parcelable {

    /**
     * Zero means no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a 0/1 presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to Int, which it
        // will not do for a var property.
        val idTask = this.idTask
        if (idTask == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idTask)
        }
        // writeString accepts null, and readString returns null for it, so nullable strings need
        // no separate flag.
        parcel.writeString(dtStatement)
        parcel.writeString(nmPrSum)
        val sm_value = this.sm_value
        if (sm_value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sm_value)
        }
        val prSum = this.prSum
        if (prSum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(prSum)
        }
        parcel.writeString(fio)
        parcel.writeString(nmStatementStatus)
        parcel.writeString(nmLast)
        parcel.writeString(nmFirst)
        parcel.writeString(nmMiddle)
        val idStatement = this.idStatement
        if (idStatement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idStatement)
        }
        parcel.writeString(nmPhoneHome)
        parcel.writeString(nmPhoneMob)
        parcel.writeString(nmEmail)
        val kdStatementStatus = this.kdStatementStatus
        if (kdStatementStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(kdStatementStatus)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for a Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPaymentRequestInfo> {
            // Each `if` reads the flag first and reads a value only when the flag is 1. For
            // example, idTask = 42 was written as 1 then 42, so the flag is 1 and the next readInt
            // returns 42. A null was written as a single 0, so nothing more is read for that
            // field.
            override fun createFromParcel(parcel: Parcel): AutoPaymentRequestInfo {
                return AutoPaymentRequestInfo(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill when unparceling arrays.
            override fun newArray(size: Int): Array<AutoPaymentRequestInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
