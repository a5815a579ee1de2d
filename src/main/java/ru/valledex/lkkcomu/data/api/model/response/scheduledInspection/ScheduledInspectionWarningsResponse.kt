package ru.valledex.lkkcomu.data.api.model.response.scheduledInspection

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Уведомления
 */
data class ScheduledInspectionWarningsResponse(
    @SerializedName("vl_json")
    @Expose
    val warnings: List<ScheduledInspectionWarning>
)
