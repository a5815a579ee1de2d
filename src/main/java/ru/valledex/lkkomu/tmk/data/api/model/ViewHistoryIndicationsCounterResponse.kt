/*
 * Holds one row of reading history that Gson reads from JSON into read-only nullable properties.
 * The ids mix types: idService and idTariffZone are strings, while idServiceProvider and idSource
 * are Int. A non-numeric value under an Int key makes Gson's parse fail. nnLs and idTariffZone are
 * strings here and in TransferIndicationsRequest, so a value from a row can be set on a request
 * without conversion.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class ViewHistoryIndicationsCounterResponse {

    @SerializedName("resource")
    var resource: String? = null
        private set

    @SerializedName("service")
    var service: String? = null
        private set

    @SerializedName("service_provider")
    var serviceProvider: String? = null
        private set

    @SerializedName("source")
    var source: String? = null
        private set

    @SerializedName("unit_measure")
    var unitMeasure: String? = null
        private set

    @SerializedName("tariff_zone")
    var tariffZone: String? = null
        private set

    @SerializedName("id_service")
    var idService: String? = null
        private set

    @SerializedName("id_service_provider")
    var idServiceProvider: Int? = null
        private set

    @SerializedName("id_source")
    var idSource: Int? = null
        private set

    @SerializedName("id_tariff_zone")
    var idTariffZone: String? = null
        private set

    @SerializedName("nn_ls")
    var nnLs: String? = null
        private set

    /**
     * amount, indStart and indEnd are read as three separate values, and nothing here computes one
     * from the others.
     */
    @SerializedName("amount")
    var amount: Float? = null
        private set

    @SerializedName("ind_end")
    var indEnd: Float? = null
        private set

    @SerializedName("ind_start")
    var indStart: Float? = null
        private set

    @SerializedName("dt_ind")
    var dtInd: String? = null
        private set

    @SerializedName("dt_period")
    var dtPeriod: String? = null
        private set

}
