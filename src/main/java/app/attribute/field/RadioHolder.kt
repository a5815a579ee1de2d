/*
 * Builds a radio group from an attribute's dictionary entries, one GenderRadioButton per entry. It
 * checks the button whose code equals the attribute's current value and reports taps to the
 * presenter with the row position and the chosen code as a string. bindElement is empty.
 */
package app.attribute.field

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.R
import app.attribute.AttributeViewHolder
import app.attribute.radio.GenderRadioButton
import app.ui.callback.ChangeListener
import app.client.tmkui.ViewIds
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class RadioHolder(itemView: View, val context: Context) :
    AttributeViewHolder(itemView) {
    init {
        setIsRecyclable(false)
    }

    override fun bindElement(element: Element, presenter: ChangeListener) {}

    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        itemView.findViewById<TextView>(R.id.attributeRadioTitle)!!.text = attribute.nmAttribute
        // Old buttons are removed first so rebinding does not append a duplicate set.
        itemView.findViewById<RadioGroup>(R.id.attributeRadioGroup)!!.removeAllViews()
        // vlDict must be non-null here or binding throws.
        for (dict in attribute.vlDict!!) {
            val imageRadioButton = GenderRadioButton(context)
            // A generated id lets RadioGroup.check target this button.
            imageRadioButton.id = ViewIds.nextId()
            imageRadioButton.text = dict.nmValue
            imageRadioButton.genderCode = dict.nnCode.toInt()
            itemView.findViewById<RadioGroup>(R.id.attributeRadioGroup)!!.addView(imageRadioButton)
            // A null value leaves every button unchecked; if several codes match, the last checked
            // one wins.
            if (attribute.value != null &&
                imageRadioButton.genderCode == attribute.value!!.toInt()
            ) {
                itemView.findViewById<RadioGroup>(R.id.attributeRadioGroup)!!.check(imageRadioButton.id)
            }
            imageRadioButton.setOnClickListener {
                itemView.findViewById<RadioGroup>(R.id.attributeRadioGroup)!!.check(it.id)
                presenter.onItemClicked(adapterPosition, imageRadioButton.genderCode.toString())
            }
        }
    }

}
