package balance.stats

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import d.h.b.a.j.h_2
import d.h.b.a.k.d_2
import d.h.b.a.k.f_2
import d.h.b.a.k.i_2

class HighlightedXAxisRenderer(
    val highlightedMonth: String,
    val defaultColor: Int,
    val highlightColor: Int,
    viewPortHandler: i_2,
    xAxis: d.h.b.a.d.h_2,
    trans: f_2
) : h_2(viewPortHandler, xAxis, trans) {

    /**
     * A new Paint is built per label; only text exactly equal to highlightedMonth is drawn bold in
     * highlightColor at the larger size.
     */
    override fun f(
        canvas: Canvas?,
        text: String?,
        x: Float,
        y: Float,
        anchor: d_2?,
        angle: Float
    ) {

        val paint = Paint().apply {
            color = defaultColor
            textSize = d.h.b.a.k.h_2.e(12f)
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            isSubpixelText = true
            isAntiAlias = true
        }
        if (highlightedMonth == text) {
            paint.apply {
                color = highlightColor
                typeface = Typeface.DEFAULT_BOLD
                textSize = d.h.b.a.k.h_2.e(14f)
            }
        }

        // Centred on x and drawn 35 px below y; with a null canvas nothing is evaluated.
        canvas?.drawText(text!!, x, y + 35f, paint)
    }
}
