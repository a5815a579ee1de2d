// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.utils.Utils

/** What every part of the chart has: whether it is drawn, and its text size and colour. */
abstract class ComponentBase {
    var isEnabled = true

    var textColor = Color.DKGRAY

    /** Set in dp, read in pixels. */
    var textSize = Utils.convertDpToPixel(10f)
        set(value) {
            // Unclamped here; MPAndroidChart limits it to 6–24 dp.
            field = Utils.convertDpToPixel(value)
        }
}
