/*
 * Describes one file entry from JSON. The nm_file key fills nmMessage, and absent keys leave
 * fields null.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class DocFilesDataDto(
    @SerializedName("id_file")
    val idFile: Int? = null,
    @SerializedName("nm_file")
    val nmMessage: String? = null,
)
