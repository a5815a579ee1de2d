/*
 * Item decoration that only draws; it reserves no item offsets. Each divider is therefore painted
 * over the space just above or below a row rather than in a gap of its own.
 */
package app.ui.sites

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the rows of a vertical list, and optionally above the first row
 * ([showFirst]) and below the last one ([showLast]).
 */
class ListDividerDecoration(
    private val divider: Drawable?,
    private val showFirst: Boolean,
    private val showLast: Boolean
) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // A drawable that reports no intrinsic height still draws a 1-pixel line.
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val count = parent.childCount
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == 0 && showFirst) {
                drawable.setBounds(parent.paddingLeft, child.top - height, parent.width - parent.paddingRight, child.top)
                drawable.draw(c)
            }
            // With 3 items, isLast holds for position 2, whose divider is drawn only when showLast
            // is set; rows 0 and 1 always get one below.
            val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
            if (!isLast || showLast) {
                drawable.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height)
                drawable.draw(c)
            }
        }
    }
}
