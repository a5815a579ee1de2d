package app.client.mobile.utils.extensions

import android.widget.EditText
import androidx.core.text.HtmlCompat

/** The text with its HTML marks (bold phone number, line breaks) turned into formatting. */
fun String.applyFormatting(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Empties the field. */
fun EditText.clear() = text.clear()
