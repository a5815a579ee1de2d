// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * A view that draws the bars of its BarData against a left and a right y axis, with axis labels,
 * axis and grid lines, the values above the bars (while there are fewer bars than the maximum
 * visible value count), the description and the legend. Without data it shows the no-data text.
 * It draws a fixed view: there is no dragging or zooming, so those settings are only kept.
 */
class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    val viewPortHandler = ViewPortHandler()

    private val leftTransformer = Transformer(viewPortHandler)
    private val rightTransformer = Transformer(viewPortHandler)
    private var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, leftTransformer)

    var data: BarData? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * These flags are only stored and nothing reads them. In MPAndroidChart they enable dragging
     * and zooming by touch.
     */
    var isDragEnabled = true
    var isScaleXEnabled = true
    var isScaleYEnabled = true
    private var touchEnabled = true
    private var maxVisibleValueCount = 100
    private var noDataText = "No chart data available."

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint().apply { strokeWidth = Utils.convertDpToPixel(1f) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val noDataPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(247, 189, 51)
        textAlign = Paint.Align.CENTER
        textSize = Utils.convertDpToPixel(12f)
    }
    private val pad = Utils.convertDpToPixel(5f)

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setScaleEnabled(enabled: Boolean) {
        isScaleXEnabled = enabled
        isScaleYEnabled = enabled
    }

    fun setNoDataText(text: String) {
        noDataText = text
        invalidate()
    }

    fun setNoDataTextColor(color: Int) {
        noDataPaint.color = color
        invalidate()
    }

    /** Values are written above the bars only while the data has fewer bars than this. */
    fun setMaxVisibleValueCount(count: Int) {
        maxVisibleValueCount = count
    }

    /**
     * Without data this stub does nothing. MPAndroidChart throws a RuntimeException when bars are
     * grouped before data is set.
     */
    fun groupBars(fromX: Float, groupSpace: Float, barSpace: Float) {
        data?.groupBars(fromX, groupSpace, barSpace)
        invalidate()
    }

    fun getTransformer(dependency: YAxis.AxisDependency): Transformer =
        if (dependency == YAxis.AxisDependency.LEFT) leftTransformer else rightTransformer

    fun setXAxisRenderer(renderer: XAxisRenderer) {
        xAxisRenderer = renderer
        invalidate()
    }

    /**
     * Touches reach only View's own handling here. MPAndroidChart uses them for highlighting,
     * dragging and zooming.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = touchEnabled && super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barData = data
        if (barData == null || barData.entryCount == 0) {
            canvas.drawText(noDataText, width / 2f, height / 2f, noDataPaint)
            return
        }
        calculateAxes(barData)
        layOutContent()
        leftTransformer.prepare(xAxis.axisMinimum, xAxis.axisMaximum, axisLeft.axisMinimum, axisLeft.axisMaximum)
        rightTransformer.prepare(xAxis.axisMinimum, xAxis.axisMaximum, axisRight.axisMinimum, axisRight.axisMaximum)
        drawYAxis(canvas, axisLeft)
        drawYAxis(canvas, axisRight)
        drawXAxisLines(canvas)
        drawBars(canvas, barData)
        xAxisRenderer.renderAxisLabels(canvas)
        drawDescription(canvas)
        drawLegend(canvas, barData)
    }

    private fun calculateAxes(barData: BarData) {
        val xs = barData.xValues()
        val half = barData.barWidth / 2
        xAxis.calculate(xs.minOrNull()!! - half, xs.maxOrNull()!! + half)
        for (axis in listOf(axisLeft, axisRight)) {
            val values = barData.values(axis.axisDependency).ifEmpty { barData.values(null) }
            val min = minOf(0f, values.minOrNull()!!)
            var max = maxOf(0f, values.maxOrNull()!!)
            if (max == min) max = min + 1f
            axis.calculate(min, max)
        }
    }

    private fun labelsOutside(axis: YAxis) =
        axis.isEnabled && axis.drawLabels && axis.labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART

    private fun yLabelWidth(axis: YAxis): Float {
        if (!labelsOutside(axis)) return pad
        textPaint.textSize = axis.textSize
        return pad * 2 + (axis.labelValues().maxOfOrNull { textPaint.measureText(axis.valueFormatter.getFormattedValue(it, axis)) } ?: 0f)
    }

    private fun layOutContent() {
        textPaint.textSize = xAxis.textSize
        val xLabels = if (xAxis.isEnabled && xAxis.drawLabels) textPaint.fontSpacing + pad * 2 else pad
        val legendHeight = if (legend.isEnabled) legend.textSize * 1.5f else 0f
        val top = if (xAxis.position == XAxis.XAxisPosition.TOP) xLabels else pad + textPaint.fontSpacing
        val bottom = (if (xAxis.position == XAxis.XAxisPosition.BOTTOM) xLabels else pad) + legendHeight
        viewPortHandler.contentRect.set(
            yLabelWidth(axisLeft), top, width - yLabelWidth(axisRight), height - bottom
        )
    }

    private fun drawYAxis(canvas: Canvas, axis: YAxis) {
        if (!axis.isEnabled) return
        val content = viewPortHandler.contentRect
        val transformer = getTransformer(axis.axisDependency)
        val left = axis.axisDependency == YAxis.AxisDependency.LEFT
        val lineX = if (left) content.left else content.right
        linePaint.color = axis.textColor
        if (axis.drawAxisLine) canvas.drawLine(lineX, content.top, lineX, content.bottom, linePaint)
        textPaint.textSize = axis.textSize
        textPaint.color = axis.textColor
        val outside = axis.labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART
        textPaint.textAlign = if (left == outside) Paint.Align.RIGHT else Paint.Align.LEFT
        val labelX = if (left == outside) lineX - pad else lineX + pad
        for (value in axis.labelValues()) {
            val y = transformer.pixelY(value)
            if (axis.drawGridLines) {
                linePaint.color = Color.LTGRAY
                canvas.drawLine(content.left, y, content.right, y, linePaint)
            }
            if (axis.drawLabels) {
                val text = axis.valueFormatter.getFormattedValue(value, axis)
                canvas.drawText(text, labelX, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
            }
        }
    }

    private fun drawXAxisLines(canvas: Canvas) {
        if (!xAxis.isEnabled) return
        val content = viewPortHandler.contentRect
        if (xAxis.drawGridLines) {
            linePaint.color = Color.LTGRAY
            for (value in xAxis.labelValues()) {
                val x = leftTransformer.pixelX(value)
                canvas.drawLine(x, content.top, x, content.bottom, linePaint)
            }
        }
        if (xAxis.drawAxisLine) {
            linePaint.color = xAxis.textColor
            val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) content.bottom else content.top
            canvas.drawLine(content.left, y, content.right, y, linePaint)
        }
    }

    private fun drawBars(canvas: Canvas, barData: BarData) {
        val half = barData.barWidth / 2
        val showValues = barData.entryCount < maxVisibleValueCount
        textPaint.textSize = Utils.convertDpToPixel(9f)
        textPaint.textAlign = Paint.Align.CENTER
        canvas.save()
        canvas.clipRect(viewPortHandler.contentRect)
        for (set in barData.dataSets) {
            val transformer = getTransformer(set.axisDependency)
            set.entries.forEachIndexed { i, entry ->
                barPaint.color = colorOf(set.colors, i)
                canvas.drawRect(
                    transformer.pixelX(entry.x - half), transformer.pixelY(maxOf(entry.y, 0f)),
                    transformer.pixelX(entry.x + half), transformer.pixelY(minOf(entry.y, 0f)), barPaint
                )
            }
        }
        canvas.restore()
        if (!showValues) return
        for (set in barData.dataSets) {
            val transformer = getTransformer(set.axisDependency)
            set.entries.forEachIndexed { i, entry ->
                textPaint.color = colorOf(set.colors, i)
                val top = transformer.pixelY(maxOf(entry.y, 0f))
                canvas.drawText(VALUE_FORMAT.format(entry.y.toDouble()), transformer.pixelX(entry.x), top - pad / 2, textPaint)
            }
        }
    }

    private fun colorOf(colors: List<Int>, i: Int) = if (colors.isEmpty()) Color.GRAY else colors[i % colors.size]

    private fun drawDescription(canvas: Canvas) {
        if (!description.isEnabled || description.text.isEmpty()) return
        textPaint.textSize = description.textSize
        textPaint.color = description.textColor
        textPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(description.text, width - pad, height - pad, textPaint)
    }

    private fun drawLegend(canvas: Canvas, barData: BarData) {
        if (!legend.isEnabled) return
        textPaint.textSize = legend.textSize
        textPaint.color = legend.textColor
        textPaint.textAlign = Paint.Align.LEFT
        val size = legend.textSize
        var x = pad
        val baseline = height - pad
        for (set in barData.dataSets) {
            if (set.label.isEmpty()) continue
            barPaint.color = colorOf(set.colors, 0)
            canvas.drawRect(x, baseline - size, x + size, baseline, barPaint)
            x += size + pad
            canvas.drawText(set.label, x, baseline, textPaint)
            x += textPaint.measureText(set.label) + pad * 2
        }
    }

    private companion object {
        val VALUE_FORMAT = java.text.DecimalFormat("#,##0.##")
    }
}
