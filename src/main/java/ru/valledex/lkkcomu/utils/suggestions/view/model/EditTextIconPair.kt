package ru.valledex.lkkcomu.utils.suggestions.view.model

import android.widget.EditText
import android.widget.ImageView

/**
 * A login field and the icon beside it that opens its suggestions.
 */
data class EditTextIconPair(
    val editText: EditText,
    val icon: ImageView
)
