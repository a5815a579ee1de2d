package app.ui.utils.ext

import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Hides the view from the layout; with false it shows it again. */
fun View.gone(gone: Boolean = true) {
    // GONE, not INVISIBLE: the view takes no space while hidden.
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** Shows the view; with false it hides it from the layout. */
fun View.visible(visible: Boolean = true) {
    // visible(false) does the same as gone(true).
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The date as the app shows it, "dd.MM.yyyy". */
fun Date.format(): String = SimpleDateFormat("dd.MM.yyyy", Locale("ru")).format(this)

/** A server text for display: its HTML markup and line breaks rendered. */
fun String.format(): Spanned = HtmlCompat.fromHtml(replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
