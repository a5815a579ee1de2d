/*
 * Holds optional balance figures plus two flags so Android can pass them in a Parcel;
 * writeToParcel and CREATOR must handle the same fields in the same order, or every later field is
 * read from the wrong bytes.
 */
package ru.valledex.lkkcomu.domain.interactor.account.balance

import android.os.Parcel
import android.os.Parcelable

data class BalanceDetailsTmk(
        val bytOnly: Boolean = false,
        val value: Float? = null,
        val isSmToPaySummary: Boolean = false,
        val smSummary: Float? = null,
        val fact: Float? = null,
        val oneTwelve: Float? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each Boolean is written as the int 1 or 0, and each nullable Float as an int marker followed
     * by the float only when present, so a null field takes four bytes and 2.5f takes eight.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (bytOnly) 1 else 0)
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(value)
        }
        out.writeInt(if (isSmToPaySummary) 1 else 0)
        if (smSummary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(smSummary)
        }
        if (fact == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(fact)
        }
        if (oneTwelve == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(oneTwelve)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BalanceDetailsTmk> = object : Parcelable.Creator<BalanceDetailsTmk> {

            // Kotlin evaluates these arguments in source order, so each readInt marker is read
            // before its readFloat; a marker of 0 gives null and skips the float, matching what
            // the writer wrote.
            override fun createFromParcel(parcel: Parcel): BalanceDetailsTmk =
                    BalanceDetailsTmk(
                            bytOnly = parcel.readInt() != 0,
                            value = if (parcel.readInt() == 0) null else parcel.readFloat(),
                            isSmToPaySummary = parcel.readInt() != 0,
                            smSummary = if (parcel.readInt() == 0) null else parcel.readFloat(),
                            fact = if (parcel.readInt() == 0) null else parcel.readFloat(),
                            oneTwelve = if (parcel.readInt() == 0) null else parcel.readFloat()
                    )

            override fun newArray(size: Int): Array<BalanceDetailsTmk?> = arrayOfNulls(size)
        }
    }
}
