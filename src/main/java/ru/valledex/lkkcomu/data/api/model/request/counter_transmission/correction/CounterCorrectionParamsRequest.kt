package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.SerializedName

/**
 * The parameters of a correction request: the right values, the photos, the seal number and a
 * note (an empty seal number or note is left out when sent).
 */
data class CounterCorrectionParamsRequest(
    @SerializedName("vl_indications")
    val vlIndications: List<VlIndication>,
    @SerializedName("vl_docs")
    val vlDocs: List<VlDoc>,
    @SerializedName("nn_plomb")
    val unitSealNum: String?,
    @SerializedName("vl_note")
    val notation: String?
)
