package app.util.ext

import android.content.Context
import android.view.View
import androidx.annotation.StringRes

/**
 * Text for the screen reader: digits are read one by one, so "40012345" is given as
 * "4 0 0 1 2 3 4 5".
 */
fun toAccessibilityText(text: String, context: Context): String =
    text.replace(Regex("(?<=\\d)(?=\\d)"), " ")

/** Turns the view off: it no longer takes input or focus. */
fun View.diactivate() {
    // A disabled view can still take focus, so both focus flags are cleared too.
    isEnabled = false
    isFocusable = false
    isFocusableInTouchMode = false
}

fun Context.getStringResource(@StringRes id: Int): String = getString(id)
