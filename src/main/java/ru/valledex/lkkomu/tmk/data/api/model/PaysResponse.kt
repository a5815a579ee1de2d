/*
 * Holds one payment record read by Gson, which sets the fields by reflection despite their private
 * setters.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class PaysResponse {

    @SerializedName("dt_pay")
    var dtPay: String? = null
        private set

    @SerializedName("nm_status")
    var nmStatus: String? = null
        private set

    @SerializedName("sm_pay")
    var smPay: Double? = null
        private set
}
