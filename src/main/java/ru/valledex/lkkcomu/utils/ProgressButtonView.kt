/*
 * Wraps a full-width AppCompatButton and a centred ProgressBar in one FrameLayout. The view's own
 * enabled flag and the loading flag are kept apart, and the inner button is enabled only when both
 * allow it. Example: setEnabled(false) during loading, then setLoading(false), leaves the button
 * disabled.
 */
package ru.valledex.lkkcomu.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton

/**
 * A button that can wait: while loading it keeps its place, shows a spinner over its text and
 * takes no clicks. The text comes from android:text.
 */
class ProgressButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val button = AppCompatButton(context)
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private var loading = false

    init {
        // Reads only android:text, so index 0 is that attribute. The array is recycled right
        // after, as TypedArray requires.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        button.text = a.getText(0)
        a.recycle()
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The spinner is added after the button, so it is drawn above the button's text.
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    var text: CharSequence
        get() = button.text
        set(value) {
            button.text = value
        }

    override fun setOnClickListener(l: OnClickListener?) {
        // The inner button receives the real click, but the listener is handed this view, so
        // callers see the view they registered on.
        button.setOnClickListener(l?.let { listener -> OnClickListener { listener.onClick(this) } })
    }

    override fun performClick(): Boolean = button.performClick()

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled && !loading
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Uses isEnabled, the outer view's flag, so ending the loading restores whatever
        // setEnabled last chose.
        button.isEnabled = isEnabled && !isLoading
    }
}
