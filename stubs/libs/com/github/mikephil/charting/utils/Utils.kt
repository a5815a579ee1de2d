// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.utils

import android.content.res.Resources

/**
 * MPAndroidChart returns dp unchanged until Utils.init is called; this stub always scales.
 */
object Utils {
    /** Density-independent pixels to pixels on this device. */
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
