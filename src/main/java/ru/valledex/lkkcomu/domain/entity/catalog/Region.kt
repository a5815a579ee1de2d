package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A region services are offered in (code and name).
 */
data class Region(
    val kdRegion: Long?,
    val nmRegion: String?
) {
    /**
     * Both pass null through, so callers must handle a missing code or name.
     */
    val id: Long? get() = kdRegion
    val title: String? get() = nmRegion
}
