/*
 * Immutable holder for one present's id, name, integer nnPresent and description, with no
 * behavior.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class VlPresent(
    val idPresent: String,
    val nmPresent: String,
    val nnPresent: Int,
    val nmDescription: String
)
