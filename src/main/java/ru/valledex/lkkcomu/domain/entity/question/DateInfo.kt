/*
 * Pairs a start Date and an end Date with a Period value.
 */
package ru.valledex.lkkcomu.domain.entity.question

import java.util.Date

data class DateInfo (
    val dateFrom: Date,
    val dateTill: Date,
    val period: Period
)
