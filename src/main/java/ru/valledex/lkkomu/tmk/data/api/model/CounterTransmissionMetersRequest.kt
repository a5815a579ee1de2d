/*
 * Request body for sending meter readings, with up to three values in vl_t1 to vl_t3. Gson leaves
 * out null fields unless serializeNulls is on, so the fields not set here are not sent.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CounterTransmissionMetersRequest(
    @Expose
    @SerializedName("pr_flat_meter")
    var prFlatMeter: Int? = null,

    @Expose
    @SerializedName("vl_provider")
    var vlProvider: String? = null,

    @Expose
    @SerializedName("nn_phone")
    var nnPhone: String? = null,

    @Expose
    @SerializedName("vl_t1")
    var vlT1: String? = null,

    @Expose
    @SerializedName("vl_t2")
    var vlT2: String? = null,

    @Expose
    @SerializedName("vl_t3")
    var vlT3: String? = null
)
