/*
 * Pairs the integer code kdStatus with its text nmStatus; VlData holds one as currStatus.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class VlDataStatus(
    val kdStatus: Int,
    val nmStatus: String
)
