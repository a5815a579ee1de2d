/*
 * Displays an element's first content entry in a single text view, and attributes are not
 * rendered. A null or empty content list makes bindElement throw.
 */
package app.attribute.field

import android.view.View
import android.widget.TextView
import app.R
import app.attribute.AttributeViewHolder
import app.ui.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class TextHolder(itemView: View) : AttributeViewHolder(itemView) {
    override fun bindElement(element: Element, presenter: ChangeListener) {
        itemView.findViewById<TextView>(R.id.attributeText)!!.text = element.content!!.get(0).vlContent
    }

    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        
    }
}
