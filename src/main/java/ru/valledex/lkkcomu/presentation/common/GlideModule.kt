/*
 * Configures Glide app-wide so network images load through an OkHttp client with its own timeouts,
 * and SVG streams can be shown as drawables. The SVG path goes from InputStream to SVG through
 * SvgDecoder, then from SVG to PictureDrawable through SvgDrawableTranscoder.
 */
package ru.valledex.lkkcomu.presentation.common

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import okhttp3.OkHttpClient
import ru.valledex.lkkcomu.ui.base.svg.SvgDecoder
import ru.valledex.lkkcomu.ui.base.svg.SvgDrawableTranscoder
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * Используется для загрузки SVG изображений через Glide
 */
class GlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        val factory = OkHttpUrlLoader.Factory(client)
        // Replaces the default network loader, so every GlideUrl request uses this client: 10 s to
        // connect and 60 s to read.
        glide.registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
        registry
            .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
