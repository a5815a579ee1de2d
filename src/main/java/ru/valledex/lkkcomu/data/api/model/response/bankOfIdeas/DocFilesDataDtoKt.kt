/*
 * Converts a DocFilesDataDto into the domain DocFilesData, copying both fields unchanged, nulls
 * included.
 */
@file:JvmName("DocFilesDataDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import ru.valledex.lkkcomu.domain.entity.ballance_details.DocFilesData

fun DocFilesDataDto.toDocFilesData(): DocFilesData {
    return DocFilesData(
        idFile = this.idFile,
        nmMessage = this.nmMessage,
    )
}
