package app.common.ext

import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * Lets the first child of this app bar scroll away with the content (true) or keeps it fixed
 * (false).
 */
fun View.setScrollableFlag(scrollable: Boolean) {
    // If this is not a ViewGroup, has no child, or the child is not laid out by an AppBarLayout,
    // nothing changes.
    val child = (this as? ViewGroup)?.getChildAt(0) ?: return
    val params = child.layoutParams as? AppBarLayout.LayoutParams ?: return
    params.scrollFlags = if (scrollable) {
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    } else {
        0
    }
    // Set back so that the layout picks up the changed flags.
    child.layoutParams = params
}
