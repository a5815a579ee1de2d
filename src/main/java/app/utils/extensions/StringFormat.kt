package app.utils.extensions

import android.content.Context
import androidx.annotation.StringRes

/** The string resource with its placeholders filled. */
fun Context.formatString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)
