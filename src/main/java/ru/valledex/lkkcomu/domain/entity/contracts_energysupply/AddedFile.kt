/*
 * Data class pairing fileId with vlDocName; its generated equals and hashCode use both strings.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_energysupply

data class AddedFile(
    val fileId: String,
    val vlDocName: String
)
