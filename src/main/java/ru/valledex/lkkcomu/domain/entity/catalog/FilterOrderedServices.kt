package ru.valledex.lkkcomu.domain.entity.catalog

import java.util.Date

/**
 * What the ordered-services list is filtered by: the account number, provider and period (a null
 * account or provider: all of them).
 */
data class FilterOrderedServices(
    var accountNumber: String?,
    var provider: Long?,
    var startTime: Date,
    var endTime: Date
)
