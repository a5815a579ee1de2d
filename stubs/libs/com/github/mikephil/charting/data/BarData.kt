// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/** The data sets of a bar chart and the width of each bar, in x axis units. */
class BarData(dataSets: List<IBarDataSet>) {
    internal val dataSets: List<IBarDataSet> = ArrayList(dataSets)

    var barWidth = 0.85f

    /** The largest value, NaN without entries. */
    val yMax: Float
        get() = values(null).maxOrNull() ?: Float.NaN

    /** The smallest value, NaN without entries. */
    val yMin: Float
        get() = values(null).minOrNull() ?: Float.NaN

    internal val entryCount: Int
        get() = dataSets.sumOf { it.entries.size }

    internal fun values(dependency: YAxis.AxisDependency?): List<Float> =
        dataSets.filter { dependency == null || it.axisDependency == dependency }.flatMap { set -> set.entries.map { it.y } }

    internal fun xValues(): List<Float> = dataSets.flatMap { set -> set.entries.map { it.x } }

    /**
     * Places the i-th bar of every set side by side in group i: groups start at fromX and each is
     * (barWidth + barSpace) * sets + groupSpace wide.
     */
    fun groupBars(fromX: Float, groupSpace: Float, barSpace: Float) {
        // This stub groups even a single set; MPAndroidChart throws unless there are at least two
        // sets.
        val groupWidth = (barWidth + barSpace) * dataSets.size + groupSpace
        val groups = dataSets.maxOfOrNull { it.entries.size } ?: 0
        for (i in 0 until groups) {
            val start = fromX + i * groupWidth + groupSpace / 2
            dataSets.forEachIndexed { j, set ->
                set.entries.getOrNull(i)?.x = start + j * (barWidth + barSpace) + barSpace / 2 + barWidth / 2
            }
        }
    }
}
