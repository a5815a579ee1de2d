// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.components

/** The horizontal axis, its labels above or below the bars. */
class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP

    internal var avoidFirstLastClipping = false
    internal var labelRotationAngle = 0f

    /** Keeps the first and last labels inside the chart instead of centring them on their value. */
    fun setAvoidFirstLastClipping(enabled: Boolean) {
        avoidFirstLastClipping = enabled
    }

    fun setLabelRotationAngle(angle: Float) {
        labelRotationAngle = angle
    }
}
