package app.utils.ext

import android.view.View

/** VISIBLE when [visible], otherwise GONE. */
fun View.setVisible(visible: Boolean) {
    // Hidden means GONE, so the view gives up its space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}
