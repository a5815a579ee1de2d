/*
 * Maps a domain FileUploadedEmailRequest to its API body, copying id into idDoc and fileName
 * unchanged.
 */
@file:JvmName("FileUploadedEmailRequestKt")

package ru.valledex.lkkcomu.data.api.model.request

import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest

fun FileUploadedEmailRequest.mapToRequest() = FileUploadedEmailRequestRequest(
    idDoc = id,
    fileName = this.fileName
)
