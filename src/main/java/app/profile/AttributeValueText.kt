/*
 * Yields an attribute's value as text, or an empty string when it is null.
 */
package app.profile

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

internal object AttributeValueText : (Attribute) -> CharSequence {
    override fun invoke(attribute: Attribute) = attribute.value ?: ""
}
