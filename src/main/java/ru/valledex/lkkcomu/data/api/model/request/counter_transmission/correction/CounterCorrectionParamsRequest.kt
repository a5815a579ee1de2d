package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The parameters of a correction request: the right values, the photos, the seal number and a
 * note (an empty seal number or note is left out when sent).
 */
data class CounterCorrectionParamsRequest(
    @Expose
    @SerializedName("vl_indications")
    val vlIndications: List<VlIndication>,
    @Expose
    @SerializedName("vl_docs")
    val vlDocs: List<VlDoc>,
    @Expose
    @SerializedName("nn_plomb")
    val unitSealNum: String?,
    @Expose
    @SerializedName("vl_note")
    val notation: String?
)
