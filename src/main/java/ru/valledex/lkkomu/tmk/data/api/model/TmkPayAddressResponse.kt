/*
 * Carries the email and phone fields from a JSON response, and either one is null when its key is
 * absent.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class TmkPayAddressResponse(
        @SerializedName("nm_email")
        val nmEmail: String? = null,
        @SerializedName("nn_phone")
        val nnPhone: String? = null
)
