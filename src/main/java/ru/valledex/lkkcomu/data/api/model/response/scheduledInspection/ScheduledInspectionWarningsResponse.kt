package ru.valledex.lkkcomu.data.api.model.response.scheduledInspection

import q4.a_2
import q4.c_2

/**
 * Уведомления
 */
data class ScheduledInspectionWarningsResponse(
    @c_2("vl_json")
    @a_2
    val warnings: List<ScheduledInspectionWarning>
)
