package ru.valledex.lkkcomu.domain.entity.catalog

/** What narrows the catalog for an account: its region, meter type and department. */
data class LsPaidParams(
    val kdRegion: Long?,
    val idMeterType: Long?,
    val idDepartment: Long?
)
