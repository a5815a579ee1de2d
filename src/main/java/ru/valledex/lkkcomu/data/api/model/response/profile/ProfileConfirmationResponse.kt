/*
 * Gson model of the profile's phone and email confirmation flags, each left null when its key is
 * absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * The fields are declared phone first, but mapToEntity reads them email first, so check the order
 * when editing either.
 */
data class ProfileConfirmationResponse(
    @field:SerializedName("pr_phone_confirmed") val prPhoneConfirmed: Boolean? = null,
    @field:SerializedName("pr_email_confirmed") val prEmailConfirmed: Boolean? = null,
    @field:SerializedName("pr_phone_confirm_enable") val prPhoneConfirmEnable: Boolean? = null,
    @field:SerializedName("pr_email_confirm_enable") val prEmailConfirmEnable: Boolean? = null
)
