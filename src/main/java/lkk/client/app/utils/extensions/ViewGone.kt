package lkk.client.app.utils.extensions

import android.view.View

/** GONE when [gone], otherwise VISIBLE. */
fun View.setGone(gone: Boolean) {
    // Never INVISIBLE: a hidden view takes no space in the layout.
    visibility = if (gone) View.GONE else View.VISIBLE
}
