package app.client.core.utils.extensions

import android.view.View

/** Shows the view. */
fun View.makeVisible() {
    // Shows the view whether it was GONE or INVISIBLE.
    visibility = View.VISIBLE
}
