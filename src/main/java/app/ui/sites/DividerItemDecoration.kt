/*
 * Item decoration whose getItemOffsets reserves room for the divider and whose onDraw paints into
 * that room. Both use the same rule for which rows get a divider, so the two methods must change
 * together.
 */
package app.ui.sites

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the rows of a list: below each row but the last, or above each row but
 * the first when [isReverse]. With [withoutMargin] it spans the whole list width, otherwise it
 * keeps the list's horizontal padding.
 */
class DividerItemDecoration @JvmOverloads constructor(
    private val divider: Drawable?,
    private val withoutMargin: Boolean = true,
    private val isReverse: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * This is zero without a divider. A drawable with no intrinsic height (for example -1) still
     * gets 1 pixel.
     */
    private val height: Int get() = divider?.intrinsicHeight?.coerceAtLeast(1) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || divider == null) return
        // With 5 items, last is 4: rows 0 to 3 get a bottom gap and row 4 none. In reverse, rows 1
        // to 4 get a top gap.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (isReverse) {
            if (position > 0) outRect.top = height
        } else if (position < last) {
            outRect.bottom = height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // Horizontal bounds are computed once, since every row's divider has the same ones.
        val left = if (withoutMargin) 0 else parent.paddingLeft
        val right = if (withoutMargin) parent.width else parent.width - parent.paddingRight
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (isReverse) {
                if (position == 0) continue
                // In reverse, the divider ends just above the child's top margin and is height
                // pixels tall.
                val bottom = child.top - params.topMargin
                drawable.setBounds(left, bottom - height, right, bottom)
            } else {
                // The last row has no bottom gap reserved, so nothing is drawn below it.
                if (position >= last) continue
                val top = child.bottom + params.bottomMargin
                drawable.setBounds(left, top, right, top + height)
            }
            drawable.draw(canvas)
        }
    }
}
