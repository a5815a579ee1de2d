/*
 * Holds one tariff history entry: start date and interval as strings, and the rate as a nullable
 * Double.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class HistoryTariffRateSubscriberResponse {
    @field:SerializedName("dt_start_tariff")
    var dtStartTariff: String? = null
        private set
    @field:SerializedName("interval_tariff")
    var intervalTariff: String? = null
        private set
    @field:SerializedName("rate_tariff")
    var rateTariff: Double? = null
        private set
}
