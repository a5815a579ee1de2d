/*
 * Maps a DocsDataDto to the domain DocsData, copying scalar fields and converting each nested file
 * entry.
 */
@file:JvmName("DocsDataDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import ru.valledex.lkkcomu.domain.entity.ballance_details.DocsData

fun DocsDataDto.toDocsData(): DocsData {
    // A null docFiles stays null, and otherwise the order of the files is kept.
    return DocsData(
        idDoc = this.idDoc,
        nmDoc = this.nmDoc,
        nmUsr = this.nmUsr,
        dtCreate = this.dtCreate,
        nmSystem = this.nmSystem,
        docFiles = this.docFiles?.map {
            it.toDocFilesData()
        }
    )
}
