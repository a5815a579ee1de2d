/*
 * Holds a nullable category, a mutable measurement and a mutable, non-null startTime–endTime span.
 */
package ru.valledex.lkkcomu.domain.entity.isu

import java.util.Date

data class CounterDataModel(
    val category: String?,
    var measurement: String?,
    var startTime: Date,
    var endTime: Date,
)
