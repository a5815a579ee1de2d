package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A photo attached to a correction request, by the id the upload gave it.
 */
data class VlDoc(
    @Expose
    @SerializedName("id_doc")
    val idDocType: Long
)
