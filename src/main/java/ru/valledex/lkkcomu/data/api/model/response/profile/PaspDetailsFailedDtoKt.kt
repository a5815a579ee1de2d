/*
 * Converts the DTO to PaspDetailsFailed, mapping chk_info through toChkInfo and copying the other
 * fields unchanged.
 */
@file:JvmName("PaspDetailsFailedDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed

fun PaspDetailsFailedDto.toPaspDetailsFailed(): PaspDetailsFailed = PaspDetailsFailed(
    kd_result, nm_info, chk_info.toChkInfo()
)
