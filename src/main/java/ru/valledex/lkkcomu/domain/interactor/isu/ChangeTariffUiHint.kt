/*
 * Carries the tariff-change hint text and its visibility flag as a Parcelable. writeToParcel
 * writes the text then the int-coded flag, and createFromParcel must read them back in that order.
 */
package ru.valledex.lkkcomu.domain.interactor.isu

import android.os.Parcel
import android.os.Parcelable

/*
 * Data class для отрисовки подсказки экрана смены тарифа
 * */
data class ChangeTariffUiHint(val hintText: String, var isPrVisible: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hintText)
        // True is written as 1 and false as 0; reading treats any nonzero int as true.
        parcel.writeInt(if (isPrVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeTariffUiHint> {
        override fun createFromParcel(parcel: Parcel): ChangeTariffUiHint {
            // hintText is non-null when written, so the !! holds here.
            return ChangeTariffUiHint(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ChangeTariffUiHint?> {
            return arrayOfNulls(size)
        }
    }


}
