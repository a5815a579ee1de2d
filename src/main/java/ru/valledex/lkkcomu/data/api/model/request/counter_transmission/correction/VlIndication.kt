package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The right value of one tariff zone in a correction request, with today's date.
 */
data class VlIndication(
    @Expose
    @SerializedName("vl_indication")
    val value: Int,
    @Expose
    @SerializedName("id_traffic")
    val idTraffic: Int,
    @Expose
    @SerializedName("dt_indication")
    val todayDate: String,
    @Expose
    @SerializedName("id_count_element")
    val idCountElement: Int
)
