// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.utils

/** Maps chart values to pixels in the content area, for one y axis's range. */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    private var xMin = 0f
    private var xRange = 1f
    private var yMin = 0f
    private var yRange = 1f

    internal fun prepare(xMin: Float, xMax: Float, yMin: Float, yMax: Float) {
        this.xMin = xMin
        xRange = if (xMax > xMin) xMax - xMin else 1f
        this.yMin = yMin
        yRange = if (yMax > yMin) yMax - yMin else 1f
    }

    internal fun pixelX(x: Float): Float {
        val r = viewPortHandler.contentRect
        return r.left + (x - xMin) / xRange * r.width()
    }

    internal fun pixelY(y: Float): Float {
        val r = viewPortHandler.contentRect
        return r.bottom - (y - yMin) / yRange * r.height()
    }
}
