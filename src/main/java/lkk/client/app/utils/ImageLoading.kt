package lkk.client.app.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import lkk.client.app.utils.image.DrawableResource

/**
 * Loads an image given as bytes into this view, showing [placeholder] while loading and [error] when
 * the bytes can't be decoded.
 */
fun ImageView.loadImage(
    bytes: ByteArray,
    error: DrawableResource? = null,
    placeholder: DrawableResource? = null,
    fitCenter: Boolean = false
) {
    // Each option is added only when given; without fitCenter, Glide follows the view's own scale
    // type.
    var request = Glide.with(this).load(bytes)
    placeholder?.let { request = request.placeholder(it.resId) }
    error?.let { request = request.error(it.resId) }
    if (fitCenter) request = request.fitCenter()
    // A new load cancels any earlier one into this view.
    request.into(this)
}
