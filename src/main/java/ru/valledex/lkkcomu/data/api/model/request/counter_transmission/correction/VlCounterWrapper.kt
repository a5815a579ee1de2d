package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The meters of a correction request, sent as one JSON object.
 */
data class VlCounterWrapper(
    @Expose
    @SerializedName("vl_counter")
    val vlCounter: List<VlCounterRequest>
)
