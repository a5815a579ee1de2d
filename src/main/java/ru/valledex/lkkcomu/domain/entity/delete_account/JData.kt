/*
 * Groups idService, kdSubscr and an optional nmContact into one immutable value.
 */
package ru.valledex.lkkcomu.domain.entity.delete_account

data class JData(
    val idService: Int,
    val kdSubscr: Int,
    val nmContact: String?
)
