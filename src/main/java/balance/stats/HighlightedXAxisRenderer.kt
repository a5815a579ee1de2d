/*
 * Draws the x-axis labels of an MPAndroidChart chart. The label equal to highlightedMonth gets
 * highlightColor, a bold typeface and 14dp text. Every other label is drawn in defaultColor at
 * 12dp.
 */
package balance.stats

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.Utils

class HighlightedXAxisRenderer(
    val highlightedMonth: String,
    val defaultColor: Int,
    val highlightColor: Int,
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(
        canvas: Canvas?,
        text: String?,
        x: Float,
        y: Float,
        anchor: MPPointF?,
        angle: Float
    ) {

        // A new Paint is built for each label, so the axis's own label paint settings are not used
        // by this renderer.
        val paint = Paint().apply {
            color = defaultColor
            textSize = Utils.convertDpToPixel(12f)
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            isSubpixelText = true
            isAntiAlias = true
        }
        // Matching uses exact string equality with the label text.
        if (highlightedMonth == text) {
            paint.apply {
                color = highlightColor
                typeface = Typeface.DEFAULT_BOLD
                textSize = Utils.convertDpToPixel(14f)
            }
        }

        // anchor and angle are ignored, every label is moved 35 pixels below y, and text must be
        // non-null.
        canvas?.drawText(text!!, x, y + 35f, paint)
    }
}
