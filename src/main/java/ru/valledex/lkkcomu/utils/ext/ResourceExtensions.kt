package ru.valledex.lkkcomu.utils.ext

import androidx.annotation.DimenRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

/** The dimension in whole pixels. */
fun Fragment.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** The text with its HTML markup (line breaks, bold, links) applied. */
fun String.text(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
