package app.client.core.utils.extensions

import android.content.Context
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/** A text with HTML markup as styled text. */
fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * A separate JVM name, so this does not clash with the top-level fromHtml(String) when called from
 * Java.
 */
@JvmName("stringFromHtml")
fun String.fromHtml(): Spanned = fromHtml(this)

/** The string [resId], an HTML template, with [args] put in, as styled text. */
fun Context.fromHtml(@StringRes resId: Int, vararg args: Any?): Spanned = fromHtml(getString(resId, *args))
