/*
 * Parcelable holder for an agreement message, email info text and whether email subscription
 * shows.
 */
package ru.valledex.lkkcomu.presentation.screen.lorlavan.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopUpAgreementUi(
    val agreementMessage: String,
    val emailInfoText: String,
    val isEmailSubscriptionVisible: Boolean
) : Parcelable
