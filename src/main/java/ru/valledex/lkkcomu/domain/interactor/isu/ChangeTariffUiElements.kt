/*
 * Holds the tariff-change screen's text, a visibility flag and an optional link, and makes them
 * Parcelable so they can travel in a Bundle or Intent. writeToParcel and createFromParcel must
 * keep the same field order: string, int-coded flag, nullable string.
 */
package ru.valledex.lkkcomu.domain.interactor.isu

import android.os.Parcel
import android.os.Parcelable

/*
 * Data class для отрисовки дополнительных полей экрана смены тарифа
 * */
data class ChangeTariffUiElements(
    val changeTariff: String,
    var isPrVisible: Boolean,
    var tariffIsuLink: String?
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(changeTariff)
        // True is written as 1 and false as 0; reading treats any nonzero int as true.
        parcel.writeInt(if (isPrVisible) 1 else 0)
        parcel.writeString(tariffIsuLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeTariffUiElements> {
        override fun createFromParcel(parcel: Parcel): ChangeTariffUiElements {
            // The first string is non-null by type when written, so the !! holds for parcels from
            // writeToParcel.
            return ChangeTariffUiElements(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChangeTariffUiElements?> {
            return arrayOfNulls(size)
        }
    }

}
