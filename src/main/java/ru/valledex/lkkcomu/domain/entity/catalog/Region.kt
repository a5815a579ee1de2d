package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A region services are offered in (code and name).
 */
data class Region(
    val kdRegion: Int?,
    val nmRegion: String?
)
