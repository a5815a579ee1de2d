/*
 * Holds the result code, info text and nested field flags of a failed response.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class PaspDetailsFailedDto(
    val kd_result: Int,
    val nm_info: String,
    val chk_info: ChkInfoDto
)
