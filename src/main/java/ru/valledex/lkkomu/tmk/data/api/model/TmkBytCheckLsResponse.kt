/*
 * Gson-decoded check result with a nullable byt_only flag and provider string, settable only
 * internally or by reflection.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class TmkBytCheckLsResponse {
    @SerializedName("byt_only")
    var bytOnly: Boolean? = null
        private set

    @SerializedName("vl_provider")
    var vlProvider: String? = null
        private set
}
