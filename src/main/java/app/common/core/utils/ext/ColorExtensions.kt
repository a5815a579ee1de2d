/*
 * Resolves color resources to ARGB values through ContextCompat, either from a context or from an
 * attached fragment.
 */
package app.common.core.utils.ext

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun Fragment.getColorCompat(@ColorRes color: Int): Int = requireContext().getColorCompat(color)
