/*
 * Wraps the single contact phone field, which is null when the key is absent.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class GetContactPhoneResponse(
    @SerializedName("nn_contact_phone")
    val nnContactPhone: String? = null
)
