/*
 * Carries an account and a count between Android components as a Parcelable. The account is
 * written through its own parcel code and the count follows it, and createFromParcel reads them
 * back in that same order.
 */
package ru.valledex.lkkcomu.view.ask_question_common

import android.os.Parcel
import android.os.Parcelable

import ru.valledex.lkkcomu.model.pojo.`in`.Account

data class PushRedirectParams (
    val account: Account,
    val crmLsCount: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        account.writeToParcel(parcel, flags)
        parcel.writeInt(crmLsCount)
    }

    companion object CREATOR : Parcelable.Creator<PushRedirectParams> {
        /**
         * The field order must match writeToParcel exactly, because a parcel holds no field names.
         */
        override fun createFromParcel(parcel: Parcel) = PushRedirectParams(
            account = Account.CREATOR.createFromParcel(parcel),
            crmLsCount = parcel.readInt()
        )
        override fun newArray(size: Int): Array<PushRedirectParams?> = arrayOfNulls(size)
    }

}
