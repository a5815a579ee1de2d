package app.client.cabinet.utils.view

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows server text that may carry HTML markup and links; line breaks are kept. */
fun TextView.setFormattedText(text: String?) {
    // Newlines would collapse in HTML, so they become <br>. A null text shows as empty.
    val html = text.orEmpty().replace("\n", "<br>")
    this.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    // Without this, links in the text do not react to taps.
    movementMethod = LinkMovementMethod.getInstance()
}
