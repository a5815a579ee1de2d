package ru.valledex.lkkcomu.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Server text that may carry HTML markup, with its line breaks kept. */
fun String.toFormattedText(): Spanned =
    HtmlCompat.fromHtml(replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
