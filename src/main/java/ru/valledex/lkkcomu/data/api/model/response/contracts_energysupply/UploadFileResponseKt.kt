/*
 * Builds a domain AddedFile from an upload reply, passing file id then document name positionally.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import ru.valledex.lkkcomu.domain.entity.contracts_energysupply.AddedFile

fun UploadFileResponse.toAddedFile(): AddedFile {
    return AddedFile(
        this.fileId,
        this.vlDocName,
    )
}
