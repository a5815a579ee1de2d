/*
 * A data class that bundles an account and a service so both travel together in one Parcel, each
 * written and read by its own parcel methods.
 */
package ru.valledex.lkkcomu.presentation.screen.question.history

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CREATOR
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService

data class ServiceComposed(
    val crmLs: CrmLS,
    val vlService: VlService
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The account is written before the service, and createFromParcel reads them back in that same
     * order; changing the order on either side would misread the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        crmLs.writeToParcel(parcel, flags)
        vlService.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ServiceComposed> {
        override fun createFromParcel(parcel: Parcel): ServiceComposed {
            return ServiceComposed(
                CrmLS.CREATOR.createFromParcel(parcel),
                VlService.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ServiceComposed?> = arrayOfNulls(size)
    }
}
