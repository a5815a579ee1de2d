package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.SerializedName

/**
 * Whether the user must confirm his phone before going on.
 */
data class NeedPhoneConfirmResponse(
    @SerializedName("pr_need_phone_confirm")
    val prNeedPhoneConfirm: Boolean? = null
)
