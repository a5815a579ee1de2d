/*
 * Immutable result holder in which every field is nullable, so any may be absent.
 */
package ru.valledex.lkkomu.tmk.domain.entity.counter_transmission

data class CalcCharge(
    val smCharge: Double?,
    val prCorrect: Int?,
    val kdResult: Int?,
    val nmResult: String?
)
