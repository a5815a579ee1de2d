package app.cabinet.main.util.extensions

import androidx.core.text.HtmlCompat

/** A formatted key or value as shown: its HTML markup applied. */
fun String.toDisplayText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
