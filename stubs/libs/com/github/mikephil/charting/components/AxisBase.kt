// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DecimalFormat
import kotlin.math.ceil

/**
 * An axis: its range (taken from the data unless set), its labels and whether its line and grid
 * lines are drawn.
 */
abstract class AxisBase : ComponentBase() {
    private var customMinimum: Float? = null
    private var customMaximum: Float? = null
    private var dataMinimum = 0f
    private var dataMaximum = 1f

    internal var drawGridLines = true
    internal var drawAxisLine = true
    internal var drawLabels = true
    internal var labelCount = 6
    internal var valueFormatter = IAxisValueFormatter { value, _ -> DEFAULT_FORMAT.format(value.toDouble()) }

    /** The number of labels the axis showed when it was last drawn. */
    @JvmField
    var mEntryCount = 0

    var axisMinimum: Float
        get() = customMinimum ?: dataMinimum
        set(value) {
            customMinimum = value
        }

    var axisMaximum: Float
        get() = customMaximum ?: dataMaximum
        set(value) {
            customMaximum = value
        }

    /** The smallest step between two labels; 0 for none. */
    var granularity = 0f

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        drawAxisLine = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }

    fun setLabelCount(count: Int) {
        // The count is kept as given in this stub; MPAndroidChart clamps it to between 2 and 25.
        labelCount = count
    }

    fun setValueFormatter(formatter: IAxisValueFormatter) {
        valueFormatter = formatter
    }

    internal fun calculate(dataMin: Float, dataMax: Float) {
        dataMinimum = dataMin
        dataMaximum = dataMax
    }

    /** About labelCount evenly spaced values over the range, at multiples of the step. */
    internal fun labelValues(): List<Float> {
        val min = axisMinimum
        val range = axisMaximum - min
        if (labelCount <= 0 || !(range > 0f)) return listOf(min)
        var step = range / labelCount
        if (granularity > 0f) step = maxOf(granularity, ceil(step / granularity) * granularity)
        val values = ArrayList<Float>()
        var v = ceil(min / step) * step
        while (v <= axisMaximum + step * 1e-3f) {
            values.add(v)
            v += step
        }
        mEntryCount = values.size
        return values
    }

    private companion object {
        val DEFAULT_FORMAT = DecimalFormat("#,##0.##")
    }
}
