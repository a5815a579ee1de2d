package ru.valledex.lkkcomu.domain.entity.counter

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import app.core.Optional

/**
 * A loaded list of meters with what their screen needs: the section's elements, whether readings
 * take decimals, the reading-period state and whether all meters may be sent.
 */
data class CounterPropertiesEntity<T>(
    val elements: List<Element>,
    val counters: List<T>,
    val isDecimalProperty: Boolean,
    val indicationCounter: Optional<IndicationCounterEntity>,
    val isSendAvailable: Boolean
)
