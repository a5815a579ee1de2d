/*
 * Fetches a drawable through the fragment's context. requireContext throws IllegalStateException
 * when the fragment is not attached.
 */
package ru.valledex.lkkcomu.common.drawable

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object DrawableUtils {
    fun getDrawable(fragment: Fragment, @DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(fragment.requireContext(), drawableRes)
}
