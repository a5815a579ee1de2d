/*
 * Describes one meter indication record as Gson decodes it: dates, take descriptions, per-zone
 * flags and up to three tariff values. All properties are nullable with private setters. A missing
 * key leaves null, and only Gson fills the values, writing the annotated fields through
 * reflection.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class IndicationsResponse {
    @field:SerializedName("dt_indication")
    var dtIndication: String? = null
        private set
    @field:SerializedName("dt_invoice_period")
    var dtInvoicePeriod: String? = null
        private set
    @field:SerializedName("dt_meter_installation")
    var dtMeterInstallation: String? = null
        private set
    @field:SerializedName("kd_indication_take")
    var kdIndicationTake: Int? = null
        private set
    @field:SerializedName("nm_description_take")
    var nmDescriptionTake: String? = null
        private set
    @field:SerializedName("nm_indication_take")
    var nmIndicationTake: String? = null
        private set
    @field:SerializedName("nm_t1")
    var nmT1: String? = null
        private set
    @field:SerializedName("nm_t2")
    var nmT2: String? = null
        private set
    @field:SerializedName("nm_t3")
    var nmT3: String? = null
        private set
    @field:SerializedName("nm_take")
    var nmTake: String? = null
        private set
    /**
     * The zone flags arrive as strings, not booleans, and are kept as given.
     */
    @field:SerializedName("pr_zone_t1")
    var prZoneT1: String? = null
        private set
    @field:SerializedName("pr_zone_t2")
    var prZoneT2: String? = null
        private set
    @field:SerializedName("pr_zone_t3")
    var prZoneT3: String? = null
        private set
    @field:SerializedName("rn")
    var rn: Int? = null
        private set
    @field:SerializedName("tp_uchet")
    var tpUchet: Int? = null
        private set
    @field:SerializedName("vl_meter_precision")
    var vlMeterPrecision: Float? = null
        private set
    /**
     * Decoded as Int, so a fractional number or a non-numeric string here makes Gson fail the
     * whole parse. The save request sends the same keys as strings.
     */
    @field:SerializedName("vl_t1")
    var vlT1: Int? = null
        private set
    @field:SerializedName("vl_t2")
    var vlT2: Int? = null
        private set
    @field:SerializedName("vl_t3")
    var vlT3: Int? = null
        private set
}
