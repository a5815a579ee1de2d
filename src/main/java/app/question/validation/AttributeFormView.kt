/*
 * Declares what a form screen offers validation code: loading attributes and elements, returning
 * edited attributes, resetting and showing errors.
 */
package app.question.validation

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface AttributeFormView {

    fun setAttributes(attributes: List<Attribute>)

    fun setElements(elements: List<Element>)

    fun getFormAttributes(): List<Attribute>

    fun reset()

    fun showErrors()

    fun addAttribute(attribute: Attribute)

}
