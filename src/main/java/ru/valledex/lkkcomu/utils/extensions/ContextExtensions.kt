package ru.valledex.lkkcomu.utils.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** The value of a theme attribute: a dimension in pixels, a colour or an integer. */
fun Context.getAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // With resolveRefs true, references are followed to the final value; an attribute that does
    // not resolve leaves data at 0, so 0 is returned.
    theme.resolveAttribute(attr, value, true)
    // Dimensions are packed complex values; they are converted to whole pixels for this display's
    // metrics.
    return if (value.type == TypedValue.TYPE_DIMENSION) {
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    } else {
        value.data
    }
}

/** Up to two capital initials of a name: "Иван Петров" gives "ИП". */
fun String.initials(): String =
    trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2).joinToString("") { it.first().uppercase() }

fun Fragment.getResourceString(@StringRes res: Int): String = getString(res)
