/*
 * Describes one document from JSON, with its file list held as nested DocFilesDataDto items. Every
 * field defaults to null when its key is absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class DocsDataDto(
    @SerializedName("id_doc")
    val idDoc: Int? = null,
    @SerializedName("nm_doc")
    val nmDoc: String? = null,
    @SerializedName("nm_usr")
    val nmUsr: String? = null,
    @SerializedName("dt_create")
    val dtCreate: String? = null,
    @SerializedName("nm_system")
    val nmSystem: String? = null,
    @SerializedName("doc_files")
    val docFiles: List<DocFilesDataDto>? = null,
)
