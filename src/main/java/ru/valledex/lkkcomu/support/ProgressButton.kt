/*
 * Turns an AppCompatButton into a progress button. setProgressVisible(true) disables it and shows
 * a spinning CircularProgressDrawable as its left compound drawable, and false stops the spinner,
 * removes it and enables the button again.
 */
package ru.valledex.lkkcomu.support

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/** A button that shows a spinning progress beside its text, and takes no taps, while its request runs. */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    /**
     * The spinner takes the text colour at construction; later text colour changes do not reach
     * it.
     */
    private val progress = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
        setColorSchemeColors(currentTextColor)
    }

    fun setProgressVisible(visible: Boolean) {
        isEnabled = !visible
        if (visible) {
            // setCompoundDrawables draws with the drawable's own bounds, so the spinner is sized
            // to one text line first.
            progress.setBounds(0, 0, lineHeight, lineHeight)
            setCompoundDrawables(progress, null, null, null)
            progress.start()
        } else {
            progress.stop()
            setCompoundDrawables(null, null, null, null)
        }
    }
}
