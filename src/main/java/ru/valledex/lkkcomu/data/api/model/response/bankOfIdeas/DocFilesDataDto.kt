package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Every field defaults to null, so any key may be absent from the payload.
 */
data class DocFilesDataDto(
    @c_2("id_file")
    val idFile: Int? = null,
    @c_2("nm_file")
    val nmMessage: String? = null,
)
