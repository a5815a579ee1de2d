/*
 * Bundles an auth response, login credentials and two-factor data into one Parcelable value.
 */
package ru.valledex.lkkcomu.model.pojo.`3`.`in`

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.SendTfaResponse

@Parcelize
data class CommonAuthorizationModel(
        val authResponse: AuthResponse? = null,
        val login: CharSequence? = null,
        val password: CharSequence? = null,
        val kdTfa: Int? = null,
        val sendTfaResponse: SendTfaResponse? = null
) : Parcelable
