package app.mobile.core.util.ext

import android.view.View

/** Removes the view from the layout when [gone], shows it otherwise. */
fun View.goneIf(gone: Boolean) {
    // GONE, not INVISIBLE, so the view also gives up its space.
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** Shows the view when [visible], removes it from the layout otherwise. */
fun View.visibleIf(visible: Boolean) = goneIf(!visible)
