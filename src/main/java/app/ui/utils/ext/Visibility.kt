/*
 * Tells whether a view is shown; INVISIBLE and GONE both count as not shown.
 */
package app.ui.utils.ext

import android.view.View

fun View.isVisible(): Boolean = visibility == View.VISIBLE
