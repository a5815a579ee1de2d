package ru.valledex.lkkcomu.common.elements.views.input

import android.view.View
import android.widget.TextView

/** An input of a form screen with the icon beside it. */
data class InputViews(val text: TextView, val icon: View)
