package ru.valledex.lkkcomu.utils.suggestions

import android.view.View
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.utils.suggestions.view.model.EditTextIconPair

/**
 * Puts the login suggestions of the server's elements on the fields: each pair takes the visible
 * element at its place, its text as the field's hint, and shows its icon.
 */
object SuggestionsBinder {
    fun bind(elements: List<Element>, pairs: List<EditTextIconPair>) {
        // Hidden elements and elements without content are dropped first, so they take no pair's
        // place.
        val visible = elements.filter { it.isPrVisible && !it.content.isNullOrEmpty() }
        // zip stops at the shorter list; pairs beyond the visible elements keep their hint and
        // icon unchanged.
        pairs.zip(visible).forEach { (pair, element) ->
            pair.editText.hint = element.content?.firstOrNull()?.vlContent
            pair.icon.visibility = View.VISIBLE
        }
    }
}
