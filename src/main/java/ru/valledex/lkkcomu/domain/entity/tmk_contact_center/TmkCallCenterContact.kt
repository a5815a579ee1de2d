/*
 * Parcelable holder of a nullable contact phone and provider name, so it can be passed through
 * Android bundles.
 */
package ru.valledex.lkkcomu.domain.entity.tmk_contact_center

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TmkCallCenterContact(
        val nnContactPhone: String?,
        val nmProvider: String?
) : Parcelable
