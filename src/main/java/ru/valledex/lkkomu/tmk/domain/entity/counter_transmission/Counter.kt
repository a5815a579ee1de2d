/*
 * Sealed Parcelable base for counter types that gives every subclass mutable digit counts and the
 * properties required by CounterProperties.
 */
package ru.valledex.lkkomu.tmk.domain.entity.counter_transmission

import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

sealed class Counter : Parcelable, CounterProperties {
    /**
     * Both counts start at zero and stay there until a caller sets them.
     */
    var integerCount = 0
    var decimalCount = 0
    /**
     * These overrides are mutable and start as null.
     */
    override var decimalProperty: CounterPropertyDecimalEntity? = null
    override var integerHint: String? = null
    override var decimalHint: String? = null
}
