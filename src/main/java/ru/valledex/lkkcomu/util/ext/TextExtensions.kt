package ru.valledex.lkkcomu.util.ext

import android.content.Context
import androidx.annotation.DimenRes

/**
 * Rounded to whole pixels, and at least 1 for a nonzero size.
 */
fun Context.getDimensionPx(@DimenRes dimen: Int): Int = resources.getDimensionPixelSize(dimen)

/** Server text with its line breaks unified and the surrounding blanks cut off. */
fun String.normalize(): String = replace("\r\n", "\n").replace("\r", "\n").trim()
