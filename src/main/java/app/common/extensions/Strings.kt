package app.common.extensions

import android.content.Context
import androidx.annotation.StringRes

/** The app's string [resId] with [args] put into its placeholders. */
fun getString(context: Context, @StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)
