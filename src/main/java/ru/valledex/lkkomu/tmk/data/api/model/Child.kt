package ru.valledex.lkkomu.tmk.data.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One provider of a formed payment document (ViewInfoFormedAccountsResponse.child): the provider,
 * and the debt at the start, the charge, the payments and the debt at the end of the period.
 * Parcel fields are read back in the order writeToParcel writes them.
 */
data class Child(
    @SerializedName("id_provider")
    val idProvider: Int? = null,
    @SerializedName("nm_provider")
    val nmProvider: String? = null,
    @SerializedName("sm_debt_start")
    val smDebtStart: Double? = null,
    @SerializedName("sm_chagre")
    val smChagre: Double? = null,
    @SerializedName("sm_payment")
    val smPayment: Double? = null,
    @SerializedName("sm_debt_end")
    val smDebtEnd: Double? = null
) : Parcelable {
    /**
     * Read in the same order as writeToParcel writes; readValue keeps nulls, which readInt or
     * readDouble would not.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(idProvider)
        // writeString accepts null, and readString gives it back as null.
        parcel.writeString(nmProvider)
        parcel.writeValue(smDebtStart)
        parcel.writeValue(smChagre)
        parcel.writeValue(smPayment)
        parcel.writeValue(smDebtEnd)
    }

    /**
     * No file descriptors inside, so 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the static field that Parcelable looks up exists.
     */
    companion object CREATOR : Parcelable.Creator<Child> {
        override fun createFromParcel(parcel: Parcel): Child = Child(parcel)

        /**
         * Parcelable needs this to build arrays of the right type.
         */
        override fun newArray(size: Int): Array<Child?> = arrayOfNulls(size)
    }
}
