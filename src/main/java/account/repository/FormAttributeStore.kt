/*
 * Keeps an in-memory copy of form attributes and elements behind AttributeFormView. setAttributes
 * and setElements replace earlier contents rather than append, getFormAttributes hands out a
 * read-only snapshot, and addAttribute only overwrites an attribute already present.
 */
package account.repository

import app.question.validation.AttributeFormView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import java.util.ArrayList
import java.util.Collections

class FormAttributeStore : AttributeFormView {

    private val accountAdditionForm = ArrayList<Attribute>()
    private val elements = ArrayList<Element>()

    override fun setAttributes(attributes: List<Attribute>) {
        reset()
        accountAdditionForm.addAll(attributes)
    }

    override fun setElements(elements: List<Element>) {
        // showErrors empties the element list here, so each call replaces the previous elements.
        showErrors()
        this.elements.addAll(elements)
    }

    override fun getFormAttributes(): List<Attribute> {
        return Collections.unmodifiableList(accountAdditionForm.toList())
    }

    override fun reset() {
        accountAdditionForm.clear()
    }

    override fun showErrors() {
        elements.clear()
    }

    /**
     * An attribute with no match by areItemsTheSame is ignored, not appended.
     */
    override fun addAttribute(attr: Attribute) {
        accountAdditionForm.indexOfFirst { it.areItemsTheSame(attr) }
            .takeIf { it != -1 }
            ?.run { accountAdditionForm[this] = attr }
    }
}
