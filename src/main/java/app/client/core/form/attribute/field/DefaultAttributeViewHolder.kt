package app.client.core.form.attribute.field

import android.view.View
import android.widget.TextView
import app.attribute.AttributeViewHolder
import app.ui.callback.ChangeListener
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * A form field of a kind the form cannot edit: its caption and value are shown as text.
 */
class DefaultAttributeViewHolder(view: View) : AttributeViewHolder(view) {

    private val text: TextView = view.findViewById(R.id.attribute_default_text)

    override fun bindAttribute(attribute: Attribute, listener: ChangeListener) {
        // A missing caption or value is dropped with its colon: "Name: value", "Name" or "value".
        // When both are null the text is empty.
        text.text = listOfNotNull(attribute.nmAttribute, attribute.value).joinToString(": ")
    }

    override fun bindElement(element: Element, listener: ChangeListener) {
        text.text = listOfNotNull(element.nmElement, element.value).joinToString(": ")
    }
}
