package ru.valledex.lkkcomu.domain.entity.counter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether an account's readings take a decimal part, with the digits allowed before and after
 * the point.
 */
@Parcelize
data class CounterPropertyDecimalEntity(
    val isDecimal: Boolean,
    val integerCount: Int = 0,
    val decimalCount: Int = 0
) : Parcelable
