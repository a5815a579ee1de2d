package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Every field is nullable with a null default; dtCreate stays a raw string, never parsed here.
 */
data class DocsDataDto(
    @c_2("id_doc")
    val idDoc: Int? = null,
    @c_2("nm_doc")
    val nmDoc: String? = null,
    @c_2("nm_usr")
    val nmUsr: String? = null,
    @c_2("dt_create")
    val dtCreate: String? = null,
    @c_2("nm_system")
    val nmSystem: String? = null,
    @c_2("doc_files")
    val docFiles: List<DocFilesDataDto>? = null,
)
