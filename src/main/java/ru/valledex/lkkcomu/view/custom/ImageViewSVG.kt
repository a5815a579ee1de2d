/*
 * Image view that loads a picture from a URL with either a vector loader or a bitmap loader,
 * picked by a type string, and sets a matching scale type first.
 */
package ru.valledex.lkkcomu.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import ru.valledex.lkkcomu.utils.extensions.ViewUtils

class ImageViewSVG @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    companion object {
        private const val FORMAT_SVG = "svg"
    }

    /** Загрузить изображение. */
    fun loadImage(type: String?, url: String?, callback: () -> Unit = {}) {
        // Only exactly "svg" (case-sensitive) uses the vector loader with aspect-preserving
        // FIT_CENTER; any other type, null included, stretches the image via FIT_XY. A null url
        // loads nothing and the callback is not called.
        if (type == FORMAT_SVG) {
            url?.let {
                scaleType = ImageView.ScaleType.FIT_CENTER
                ViewUtils.loadSvg(this, it, callback)
            }
        } else {
            url?.let {
                scaleType = ImageView.ScaleType.FIT_XY
                ViewUtils.loadImage(this, it, callback)
            }
        }
    }

}
