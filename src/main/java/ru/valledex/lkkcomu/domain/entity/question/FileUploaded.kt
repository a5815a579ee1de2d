/*
 * Uploaded file record: its type id, its own id and its file name.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class FileUploaded(
    val idType: Long,
    val id: Long,
    val fileName: String
)
