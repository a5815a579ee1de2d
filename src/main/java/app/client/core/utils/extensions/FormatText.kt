package app.client.core.utils.extensions

import androidx.core.text.HtmlCompat

/** The server's message as shown: its HTML markup applied. */
fun formatText(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
