/*
 * Looks up drawables by resource id and fails with an IllegalArgumentException naming the id when
 * ContextCompat returns null.
 */
package app.core.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** A drawable of the app's resources. */
fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable =
    requireNotNull(ContextCompat.getDrawable(context, resId)) { "No drawable $resId" }

/**
 * Needs an attached fragment, because requireContext throws IllegalStateException otherwise.
 */
fun Fragment.getDrawable(@DrawableRes resId: Int): Drawable = getDrawable(requireContext(), resId)
