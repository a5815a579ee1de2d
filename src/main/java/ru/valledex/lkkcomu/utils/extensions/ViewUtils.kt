package ru.valledex.lkkcomu.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view, keeping its place in the layout. */
fun View.hide() {
    visibility = View.INVISIBLE
}

/** Inflates [layoutRes] with this group as the parent. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/** View helpers the screens and adapters share. */
object ViewUtils {

    // @JvmStatic lets Java callers write ViewUtils.show(view) instead of going through INSTANCE.
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    /** VISIBLE when [visible], otherwise GONE. */
    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View, visible: Boolean = true) {
        // Unlike setHidden, a false value removes the view from the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** GONE when [gone], otherwise VISIBLE. */
    @JvmStatic
    @JvmOverloads
    fun setGone(view: View, gone: Boolean = true) = setVisible(view, !gone)

    /** INVISIBLE when [hidden], otherwise VISIBLE. */
    @JvmStatic
    fun setHidden(view: View, hidden: Boolean) {
        view.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    /** Runs [action] on each click of the view; its result is not used. */
    @JvmStatic
    fun setOnClick(view: View, action: () -> Any?) = view.setOnClickListener { action() }

    @JvmStatic
    @JvmOverloads
    fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
        parent.inflate(layoutRes, attachToRoot)

    @JvmStatic
    fun hideKeyboard(view: View?) {
        // A null view does nothing.
        val root = view ?: return
        val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from the view, so any view in the focused window works; 0 means
        // no extra flags.
        imm.hideSoftInputFromWindow(root.windowToken, 0)
    }

    /** Enables or disables the view and everything inside it. */
    @JvmStatic
    fun toggleEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            // Recursion reaches every descendant, so enabling also re-enables children that were
            // disabled before.
            for (i in 0 until view.childCount) toggleEnabled(view.getChildAt(i), enabled)
        }
    }

    /** While a progress runs the view is dimmed and takes no input. */
    @JvmStatic
    fun toggleProgress(view: View, inProgress: Boolean) {
        // PROGRESS_ALPHA dims the view; 1f restores full opacity when the progress ends.
        view.alpha = if (inProgress) PROGRESS_ALPHA else 1f
        toggleEnabled(view, !inProgress)
    }

    /** The distance from the top of [container] down to the top of [view]. */
    @JvmStatic
    fun calculateScrollOffset(view: View, container: View?): Float {
        // Sums the tops up the parent chain: a view at top 10 in a layout at top 40 inside the
        // container gives 50.
        var offset = view.top.toFloat()
        var ancestor: ViewParent? = view.parent
        // Stops at the container, whose own top is not counted; with no matching ancestor the sum
        // runs up to the root.
        while (ancestor is View && ancestor !== container) {
            offset += ancestor.top
            ancestor = ancestor.getParent()
        }
        return offset
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String, callback: () -> Unit) {
        // The callback runs only after a successful load.
        Glide.with(imageView).load(url).listener(callbackListener<Drawable>(callback)).into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        // The placeholder also serves as the error drawable, so a failed or null url leaves it
        // showing.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Shows the image of the service's default picture. */
    @JvmStatic
    fun setDefaultImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** Loads an SVG picture through the app's Glide module. */
    @JvmStatic
    fun loadSvg(imageView: ImageView, url: String, callback: () -> Unit) {
        // Backticks are needed because "as" is a Kotlin keyword; the result is decoded as a
        // PictureDrawable.
        Glide.with(imageView).`as`(PictureDrawable::class.java).load(url)
            .listener(callbackListener<PictureDrawable>(callback)).into(imageView)
    }

    private fun <T> callbackListener(callback: () -> Unit) = object : RequestListener<T> {
        // Returning false lets Glide go on with its normal handling, so the image is still set on
        // the target.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean) = false

        override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            callback()
            return false
        }
    }

    // Half opacity while a progress runs.
    private const val PROGRESS_ALPHA = 0.5f
}
