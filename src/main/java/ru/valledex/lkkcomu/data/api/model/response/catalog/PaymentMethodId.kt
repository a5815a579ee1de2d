package ru.valledex.lkkcomu.data.api.model.response.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A way to pay for a catalog 2.0 service (id and name). Parcelable by hand, because Service20
 * writes and reads it through its CREATOR.
 */
data class PaymentMethodId(
    @SerializedName("id_payment_method")
    val idPaymentMethod: Int? = null,
    @SerializedName("nm_payment_method")
    val nmPaymentMethod: String? = null
) : Parcelable {

    /**
     * writeValue keeps a null id apart from 0. createFromParcel must read the id first and then
     * the name, in the order written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(idPaymentMethod)
        parcel.writeString(nmPaymentMethod)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethodId> {
            override fun createFromParcel(parcel: Parcel) = PaymentMethodId(
                parcel.readValue(PaymentMethodId::class.java.classLoader) as Int?,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PaymentMethodId?> = arrayOfNulls(size)
        }
    }
}
