/*
 * Carries a short and a full agreement text as one Parcelable value.
 */
package ru.valledex.lkkcomu.presentation.screen.auth.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgreementUi(
    val agreementShort: String,
    val agreementFool: String
) : Parcelable
