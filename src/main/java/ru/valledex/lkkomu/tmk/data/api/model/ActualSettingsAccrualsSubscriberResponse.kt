/*
 * Gson model for one accrual setting of a subscriber: service, tariff and norm rates with their
 * units, provider and calculation status. Every field is nullable and starts as null, so a key
 * missing from the JSON stays null, while Gson fills the val fields by reflection. @Expose only
 * has an effect when the Gson instance excludes fields without it.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActualSettingsAccrualsSubscriberResponse {
    @SerializedName("id_service")
    @Expose
    val idService: String? = null

    @SerializedName("service")
    @Expose
    val service: String? = null

    @SerializedName("tariff")
    @Expose
    val tariff: String? = null

    @SerializedName("code_tariff")
    @Expose
    val codeTariff: String? = null

    @SerializedName("rate_tariff")
    @Expose
    val rateTariff: Float? = null

    @SerializedName("unit_measure_tariff")
    @Expose
    val unitMeasureTariff: String? = null

    @SerializedName("rate_norm")
    @Expose
    val rateNorm: Float? = null

    @SerializedName("unit_measure_norm")
    @Expose
    val unitMeasureNorm: String? = null

    @SerializedName("unit_calc")
    @Expose
    val unitCalc: String? = null

    @SerializedName("id_service_provider")
    @Expose
    val idServiceProvider: Int? = null

    @SerializedName("service_provider")
    @Expose
    val serviceProvider: String? = null

    @SerializedName("status_calc")
    @Expose
    val statusCalc: String? = null

    /**
     * Typed as Any?, so Gson reads whatever JSON arrives here as a map, list, string, double or
     * boolean.
     */
    @SerializedName("els_gisjkh")
    @Expose
    val elsGisjkh: Any? = null

    @SerializedName("id_jku_gisjkh")
    @Expose
    val idJkuGisjkh: Any? = null
}
