package ru.valledex.lkkcomu.data.api.model.request.phone_confirm

import com.google.gson.annotations.SerializedName

/**
 * Asks for a code to confirm the phone the profile already has, with the user's password.
 */
data class PhoneConfirmExitingRequest(
    @SerializedName("psw")
    val password: String,
    @SerializedName("nn_phone")
    val nnPhone: String?
)
