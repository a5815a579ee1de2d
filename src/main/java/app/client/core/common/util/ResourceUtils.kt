/*
 * Stateless wrappers over Context and ContextCompat resource lookups, made static for Java
 * callers; each call reads the resource afresh through the given context.
 */
package app.client.core.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Reads the app's resources through a context. */
object ResourceUtils {

    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getText(context: Context, @StringRes resId: Int): CharSequence = context.getText(resId)

    @JvmStatic
    fun formatString(context: Context, @StringRes resId: Int, vararg args: Any?): String =
        context.getString(resId, *args)

    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
