package app.core.extensions

import android.view.View

/** Hides the view (gone) when [hidden] is true and shows it otherwise. */
fun View.hideIf(hidden: Boolean) {
    // Uses GONE, not INVISIBLE, so the hidden view takes no layout space.
    visibility = if (hidden) View.GONE else View.VISIBLE
}
