package app.common.util.ext

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import app.utils.DateFormatter
import java.util.Date

/** The date as shown on the screens (dd.MM.yyyy). */
fun formatDate(date: Date): String = DateFormatter.format(date)

/** The server's text with its HTML markup applied. */
fun String.toHtml(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** The string resource with its placeholders filled. */
fun Context.getStringWithArgs(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)
