package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Same kd_result and nm_result pair as the other responses, plus nm_link.
 */
data class CrmGetComplaintIsuFrameResponseDTO(
    @c_2("kd_result")
    val kdResult: Int,
    @c_2("nm_result")
    val nmResult: String,
    @c_2("nm_link")
    val nmLink: String
)
