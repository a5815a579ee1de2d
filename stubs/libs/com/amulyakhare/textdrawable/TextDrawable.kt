// Stand-in for TextDrawable (com.amulyakhare.textdrawable), not served by Maven Central: only the
// members this app calls (a round drawable with text, such as a name's initials).
package com.amulyakhare.textdrawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/**
 * A circle filled with a colour, with the text centred on it and, when a border colour is given, a
 * ring in that colour along its edge. It takes the size of the bounds it is drawn in.
 */
class TextDrawable private constructor(
    private val text: String,
    color: Int,
    config: Builder
) : ShapeDrawable(OvalShape()) {

    private val fontSize = config.fontSize
    private val hasBorder = config.borderColor != null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = config.textColor
        typeface = config.font
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = BORDER_WIDTH
        this.color = config.borderColor ?: Color.TRANSPARENT
    }

    init {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        if (hasBorder) {
            val half = BORDER_WIDTH / 2
            canvas.drawOval(r.left + half, r.top + half, r.right - half, r.bottom - half, borderPaint)
        }
        textPaint.textSize = if (fontSize > 0) fontSize.toFloat() else minOf(r.width(), r.height()) / 2f
        val baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint)
    }

    /** Collects the text settings between beginConfig and endConfig, then builds the drawable. */
    class Builder internal constructor() {
        internal var textColor = Color.WHITE
        internal var font: Typeface? = Typeface.DEFAULT
        internal var fontSize = -1
        internal var borderColor: Int? = null

        fun beginConfig(): Builder = this

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun useFont(font: Typeface?): Builder = apply { this.font = font }

        /** Text size in pixels; without it the text takes half of the drawable's smaller side. */
        fun fontSize(size: Int): Builder = apply { fontSize = size }

        fun withBorderColor(color: Int): Builder = apply { borderColor = color }

        fun endConfig(): Builder = this

        fun buildRound(text: String, color: Int): TextDrawable = TextDrawable(text, color, this)
    }

    companion object {
        private val BORDER_WIDTH = 2 * Resources.getSystem().displayMetrics.density

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
