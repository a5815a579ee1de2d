package ru.valledex.lkkcomu.common.elements

import android.view.View
import ru.valledex.lkkcomu.common.elements.views.input.InputViews
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Describes the inputs of a screen by the server's elements: the n-th input takes the n-th visible
 * element with content, its text as the hint, and shows its icon.
 */
object ElementsBinder {
    fun bind(elements: List<Element>, views: List<InputViews>) {
        val visible = elements.filter { it.isPrVisible && !it.content.isNullOrEmpty() }
        // zip stops at the shorter list. Extra inputs keep their hint and icon, and extra elements
        // are ignored.
        views.zip(visible).forEach { (input, element) ->
            input.text.hint = element.content?.firstOrNull()?.vlContent
            input.icon.visibility = View.VISIBLE
        }
    }
}
