/*
 * Carries a contact phone and provider name from JSON; both stay null when their keys are missing.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class TmkContactPhoneResponse(
    @SerializedName("nn_contact_phone")
    val nnContactPhone: String? = null,
    @SerializedName("nm_provider")
    val nmProvider: String? = null,
)
