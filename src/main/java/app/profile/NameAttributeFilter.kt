/*
 * Accepts an attribute only if it is a first-name or last-name attribute.
 */
package app.profile

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

internal object NameAttributeFilter : (Attribute) -> Boolean {
    override fun invoke(attribute: Attribute) = attribute.isFirstName() || attribute.isLastName()
}
