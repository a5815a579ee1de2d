package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * What the services catalog is filtered by: the account (service id), provider, service group,
 * region, meter type and department.
 */
data class FilterServices(
    var idService: String? = null,
    var kdProvider: Long? = null,
    var paidServiceGroup: Long? = null,
    var kdRegion: Long? = null,
    var idMeterType: Long? = null,
    var idDepartment: Long? = null
)
