/*
 * Gson model of a meter response with a result code and text, a meter id, a schema name and the
 * meter's measuring groups. vlMeasuringGroup stays null when its key is missing, so callers must
 * handle null.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class UcmMeasuringGroupResponse(@SerializedName("kd_result")
                                     val kdResult: Int,
                                     @SerializedName("nm_result")
                                     val nmResult: String,
                                     @SerializedName("id_meter")
                                     val idMeter: Long,
                                     @SerializedName("nm_schema")
                                     val nmSchema: String,
                                     @SerializedName("vl_measurings_group")
                                     val vlMeasuringGroup: List<MeasuringGroup>? = null)
