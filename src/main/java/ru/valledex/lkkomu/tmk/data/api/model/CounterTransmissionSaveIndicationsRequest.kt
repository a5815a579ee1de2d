/*
 * Holds the body for submitting meter readings: a meter flag, provider, phone and up to three
 * tariff values, all sent as strings or a nullable Int.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Null properties are left out of the JSON unless the Gson instance enables serializeNulls.
 */
data class CounterTransmissionSaveIndicationsRequest(
    @SerializedName("pr_flat_meter")
    @Expose
    var prFlatMeter: Int? = null,

    @SerializedName("vl_provider")
    @Expose
    var vlProvider: String? = null,

    @SerializedName("nn_phone")
    @Expose
    var nnPhone: String? = null,

    @SerializedName("vl_t1")
    @Expose
    var vlT1: String? = null,

    @SerializedName("vl_t2")
    @Expose
    var vlT2: String? = null,

    @SerializedName("vl_t3")
    @Expose
    var vlT3: String? = null
)
