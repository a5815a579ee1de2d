// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarDataSet(override val entries: List<BarEntry>, override val label: String) : IBarDataSet {
    override var axisDependency = YAxis.AxisDependency.LEFT
    override var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
}
