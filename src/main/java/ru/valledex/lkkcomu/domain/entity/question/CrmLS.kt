package ru.valledex.lkkcomu.domain.entity.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed in a Bundle.
 */
@Parcelize
data class CrmLS(
    val number: String,
    val kdSystem: Long?,
    val kdProvider: Long,
    val idService: Long,
    val idCrmProvider: Long
) : Parcelable {

    /**
     * Shows only the number, e.g. when used as a list item label.
     */
    override fun toString() = number

    companion object
}

/** The creator Parcelize generates, for code that reads a CrmLS from a parcel by hand (ServiceComposed). */
@Suppress("UNCHECKED_CAST")
val CrmLS.Companion.CREATOR: Parcelable.Creator<CrmLS>
    get() = CrmLS::class.java.getField("CREATOR").get(null) as Parcelable.Creator<CrmLS>
