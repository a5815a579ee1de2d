package ru.valledex.lkkcomu.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads the photo at [url] (a link or a data: URI) and shows the view once the photo is ready.
 */
fun ImageView.loadAsPhoto(url: String, crossFade: Boolean = true) {
    var request = Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
        // False lets Glide handle the failure as usual.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

        override fun onResourceReady(
            resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
        ): Boolean {
            // Only a ready photo shows the view; after a failure it keeps its visibility.
            visibility = View.VISIBLE
            // False lets Glide still put the drawable into the view.
            return false
        }
    })
    if (!crossFade) request = request.dontAnimate()
    request.into(this)
}
