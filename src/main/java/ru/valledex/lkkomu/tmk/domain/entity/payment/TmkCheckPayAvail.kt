/*
 * Holds whether paying is currently available.
 */
package ru.valledex.lkkomu.tmk.domain.entity.payment

data class TmkCheckPayAvail(
    val payAvailable: Boolean
)
