// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry

/** A series of bars drawn in the set's colours against one y axis. */
interface IBarDataSet {
    val entries: List<BarEntry>
    val label: String
    val axisDependency: YAxis.AxisDependency

    /** Bar i takes colour i, repeating from the start when there are more bars than colours. */
    val colors: List<Int>
}
