/*
 * Wraps a meter with optional checkbox text and message in a Parcelable value that can be put into
 * a Bundle or Intent.
 */
package ru.valledex.lkkomu.tmk.presentation.screen.transmission

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

@Parcelize
data class ConfirmData(
    val counter: TmkMeters,
    val checkBoxText: String?,
    val message: String?
) : Parcelable
