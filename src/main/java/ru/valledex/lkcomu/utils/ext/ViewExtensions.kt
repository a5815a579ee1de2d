package ru.valledex.lkcomu.utils.ext

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.getStringValue(@StringRes id: Int): String = getString(id)

@ColorInt
fun Context.getIntColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** Hides the view keeping its place when [invisible], shows it otherwise. */
fun View.setInvisibleViewIf(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/** Removes the view from the layout when [gone], shows it otherwise. */
fun View.setGoneIf(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * Hiding here means GONE, which frees the view's space, not INVISIBLE.
 */
fun View.showIf(show: Boolean) = setGoneIf(!show)

/** A lazy value built once by [factory], for use from the main thread only. */
fun <T> lazyValue(factory: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, factory)

private val addressAbbreviations = listOf(
    "г." to "город", "ул." to "улица", "пр." to "проспект", "пер." to "переулок",
    "д." to "дом", "корп." to "корпус", "стр." to "строение", "кв." to "квартира"
)

/**
 * The address as a screen reader should say it: abbreviations written out in full.
 */
fun String.formatAddressToAccessible(context: Context): String {
    // Words are split on single spaces and must match an abbreviation whole, ignoring case. "ул.,"
    // with a comma is left as it is. "Ул. Садовая, д. 5" becomes "улица Садовая, дом 5", and a
    // full form is always lower case.
    val locale = context.resources.configuration.locale
    return split(" ").joinToString(" ") { word ->
        addressAbbreviations.firstOrNull { (short, _) -> word.lowercase(locale) == short }?.second ?: word
    }
}
