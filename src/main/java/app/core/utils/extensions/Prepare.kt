package app.core.utils.extensions

import androidx.core.text.HtmlCompat

/** A formatted value ready to show: trailing line breaks dropped, HTML markup applied. */
fun String.prepare(): CharSequence =
    HtmlCompat.fromHtml(trim().removeSuffix("<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
