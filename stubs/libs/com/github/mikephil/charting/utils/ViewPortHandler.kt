// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** The part of the chart view where the bars are drawn; axis labels sit around it. */
class ViewPortHandler {
    internal val contentRect = RectF()
}
