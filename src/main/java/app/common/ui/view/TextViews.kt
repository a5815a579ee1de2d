package app.common.ui.view

import androidx.core.text.HtmlCompat

/** A formatted field value as shown: its HTML markup (line breaks, bold) applied. */
fun String.toText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
