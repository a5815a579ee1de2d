/*
 * Loads a drawable resource through ContextCompat with the fragment's context, so the fragment
 * must be attached.
 */
package app.common.core.utils.ext

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.getDrawableCompat(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(requireContext(), resId)
