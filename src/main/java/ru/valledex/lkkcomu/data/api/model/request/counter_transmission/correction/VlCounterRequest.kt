package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A meter whose readings are to be corrected, by its number and tariff zone.
 */
data class VlCounterRequest(
    @Expose
    @SerializedName("nm_meter_num")
    val nmMeterNum: String?,
    @Expose
    @SerializedName("id_traffic")
    val idTraffic: Int
)
