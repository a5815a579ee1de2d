// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws the x axis labels: one per label value of the axis inside the content area, centred on
 * its x position, below the content area (or above it for a TOP axis). Subclasses change how one
 * label is drawn by overriding drawLabel.
 */
open class XAxisRenderer(
    protected val viewPortHandler: ViewPortHandler,
    protected val xAxis: XAxis,
    protected val trans: Transformer
) {
    protected val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    internal fun renderAxisLabels(c: Canvas) {
        if (!xAxis.isEnabled || !xAxis.drawLabels) return
        labelPaint.textSize = xAxis.textSize
        labelPaint.color = xAxis.textColor
        val content = viewPortHandler.contentRect
        val bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM
        val y = if (bottom) content.bottom + LABEL_OFFSET else content.top - LABEL_OFFSET
        val anchor = MPPointF(0.5f, if (bottom) 0f else 1f)
        val values = xAxis.labelValues()
        values.forEachIndexed { i, value ->
            var x = trans.pixelX(value)
            if (x < content.left - 1f || x > content.right + 1f) return@forEachIndexed
            val text = xAxis.valueFormatter.getFormattedValue(value, xAxis)
            if (xAxis.avoidFirstLastClipping && (i == 0 || i == values.size - 1)) {
                val half = labelPaint.measureText(text) / 2
                x = x.coerceIn(content.left + half, maxOf(content.left + half, content.right - half))
            }
            drawLabel(c, text, x, y, anchor, xAxis.labelRotationAngle)
        }
    }

    /** Draws the text so that the anchor's fraction of it sits at x, y, turned by the angle. */
    protected open fun drawLabel(
        c: Canvas?,
        formattedLabel: String?,
        x: Float,
        y: Float,
        anchor: MPPointF?,
        angleDegrees: Float
    ) {
        if (c == null || formattedLabel == null) return
        val ax = anchor?.x ?: 0.5f
        val ay = anchor?.y ?: 0f
        val width = labelPaint.measureText(formattedLabel)
        val height = labelPaint.descent() - labelPaint.ascent()
        c.save()
        c.rotate(angleDegrees, x, y)
        c.drawText(formattedLabel, x - width * ax, y - height * ay - labelPaint.ascent(), labelPaint)
        c.restore()
    }

    internal companion object {
        val LABEL_OFFSET = Utils.convertDpToPixel(5f)
    }
}
