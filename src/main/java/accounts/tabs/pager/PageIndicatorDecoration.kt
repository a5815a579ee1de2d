/*
 * Draws a row of dots near the bottom of a RecyclerView, one per adapter item, centered
 * horizontally. The dot of the first visible item is then painted over in the selected color.
 * onDraw lays out all the dots from the item count first and only then asks the layout manager
 * which item is first visible. The selected dot uses the same position formula as the plain row,
 * so it lands exactly on top of one of them.
 */
package accounts.tabs.pager

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * An [RecyclerView.ItemDecoration] that draws a horizontal dot page indicator
 * at the bottom of the grid.
 */
class PageIndicatorDecoration(private val dotRadius: Int,
                              private val dotSpacing: Int,
                              private val dotAreaHeight: Int,
                              private val bottomMargin: Int,
                              dotColor: Int,
                              selectedDotColor: Int) : RecyclerView.ItemDecoration() {
    /**
     * The two paints differ only in color; fill style and anti-aliasing give solid round dots.
     */
    private val dotPaint = Paint()
    private val selectedDotPaint = Paint()

    init {
        // One density-independent pixel converted to pixels with the system display density.
        val strokeWidth = 1 * Resources.getSystem().displayMetrics.density
        dotPaint.strokeCap = Paint.Cap.ROUND
        dotPaint.strokeWidth = strokeWidth
        dotPaint.style = Paint.Style.FILL
        dotPaint.isAntiAlias = true
        dotPaint.color = dotColor

        selectedDotPaint.strokeCap = Paint.Cap.ROUND
        selectedDotPaint.strokeWidth = strokeWidth
        selectedDotPaint.style = Paint.Style.FILL
        selectedDotPaint.isAntiAlias = true
        selectedDotPaint.color = selectedDotColor
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val pageCount = parent.adapter?.itemCount ?: return

        // center horizontally, calculate width and subtract half for padding
        val totalDotsWidth = dotRadius * 2f * pageCount +
                max(0, pageCount - 1) * dotSpacing.toFloat()
        // Example: radius 4, spacing 8 and 3 pages give a width of 4*2*3 + 2*8 = 40; in a 100 px
        // wide view the row starts at x 30.
        val dotsStartX = (parent.width - totalDotsWidth) / 2f
        // The dots sit at the vertical middle of the dot area, which is raised by bottomMargin
        // from the bottom edge.
        val heightY = parent.height - dotAreaHeight / 2f - bottomMargin
        drawDots(c, dotsStartX, heightY, pageCount)

        // this only works with LinearLayoutManager for now
        val layoutManager = parent.layoutManager
        val position = when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> return
        }
        if (position == RecyclerView.NO_POSITION) return
        val firstVisibleItem = layoutManager?.findViewByPosition(position) ?: return
        drawSelectedDot(c, dotsStartX, heightY, position)
    }

    private fun drawSelectedDot(canvas: Canvas, dotsStartX: Float, heightY: Float, position: Int) {
        // The centre of dot n is start + radius + n * (2 * radius + spacing); with the numbers
        // above, position 1 lands at 30 + 4 + 16 = 50, matching drawDots.
        canvas.drawCircle(
                dotsStartX + dotRadius + (dotRadius * 2 + dotSpacing).toFloat() * position, heightY, dotRadius
                .toFloat(), selectedDotPaint)
    }

    private fun drawDots(canvas: Canvas, dotsStartX: Float, heightY: Float, pageCount: Int) {
        // Starting at the first centre, each step adds one dot diameter plus one gap, giving 34,
        // 50 and 66 for the example.
        var adjustedLeft = dotsStartX + dotRadius
        for (i in 0 until pageCount) {
            canvas.drawCircle(adjustedLeft, heightY, dotRadius.toFloat(), dotPaint)
            adjustedLeft += (dotRadius * 2 + dotSpacing).toFloat()
        }
    }
}
