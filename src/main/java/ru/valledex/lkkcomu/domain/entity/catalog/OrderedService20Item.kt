package ru.valledex.lkkcomu.domain.entity.catalog

import java.util.Date

/**
 * The catalog 2.0 orders made on one day: the day and its requests.
 */
data class OrderedService20Item(
    val dtRequest: Date,
    val vlData: List<VlData>
)
