package app.utils.extensions

import android.content.Context
import androidx.annotation.StringRes

/** The string [resId] with [args] put into its placeholders. */
fun Context.getFormattedString(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)
