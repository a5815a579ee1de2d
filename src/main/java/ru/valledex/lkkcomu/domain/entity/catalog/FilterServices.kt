package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * What the services catalog is filtered by: the account (service id), provider, service group,
 * region, meter type and department.
 */
data class FilterServices(
    var idService: String? = null,
    var kdProvider: Long? = null,
    var paidServiceGroup: Int? = null,
    var kdRegion: Int? = null,
    var idMeterType: Int? = null,
    var idDepartment: Int? = null
)
