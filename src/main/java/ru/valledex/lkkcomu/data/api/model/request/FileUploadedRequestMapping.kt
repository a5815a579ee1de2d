/*
 * Converts a domain FileUploaded to FileUploadedRequest, mapping idType to idDocType and id to
 * idDoc.
 */
@file:JvmName("FileUploadedRequestKt")

package ru.valledex.lkkcomu.data.api.model.request

import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

fun FileUploaded.mapToRequest() = FileUploadedRequest(
    filename = fileName,
    idDocType = idType,
    idDoc = id
)
