package ru.valledex.lkkcomu.domain.entity.counter

/**
 * Whether readings may be sent now, with the server's message about it.
 */
data class IndicationCounterEntity(
    val isAvailable: Boolean,
    val resultMessage: String?
)
