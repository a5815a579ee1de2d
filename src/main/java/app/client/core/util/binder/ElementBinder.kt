package app.client.core.util.binder

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/** Puts one server-described screen element, found by its code, onto the view that shows it. */
interface ElementBinder {

    /**
     * Matched against Element.kdElement. When several visible elements share a code, only the
     * first in the list is bound.
     */
    val kdElement: Int

    fun bindElement(element: Element)

    companion object {
        /** Each binder gets the visible element with its code; a binder with none is left as it is. */
        fun bind(elements: List<Element>, binders: List<ElementBinder>) = binders.forEach { binder ->
            elements.firstOrNull { it.kdElement == binder.kdElement && it.isPrVisible }
                ?.let(binder::bindElement)
        }
    }
}
