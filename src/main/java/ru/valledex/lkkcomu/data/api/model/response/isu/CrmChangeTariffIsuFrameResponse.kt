package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Carries only a result code and a link, with no message text.
 */
data class CrmChangeTariffIsuFrameResponse(
    @c_2("kd_result") val kdResult: Int,
    @c_2("nm_link") val nmLink: String,
)
