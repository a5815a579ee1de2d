/*
 * Binds either an element or an attribute to a single switch and reports every check change to the
 * presenter with type code 6 and the adapter position. The label comes from the element's first
 * content entry, passed through ErrorLogger.format, or from the attribute name. The checked state
 * comes from value, falling back to vlDefault.
 */
package app.attribute.field

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.R
import app.attribute.AttributeViewHolder
import app.ui.callback.ChangeListener
import app.energy.account.util.ext.ErrorLogger
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class SwitchHolder(itemView: View) : AttributeViewHolder(itemView) {
    init {
        setIsRecyclable(false)
    }

    override fun bindElement(element: Element, presenter: ChangeListener) {
        // The listener is attached before the initial isChecked assignment, so restoring a value
        // or default below also calls onSelectionChanged when it changes the state.
        itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.setOnCheckedChangeListener { _, isChecked ->
            // first argument is the field's type code
            presenter.onSelectionChanged(
                6,
                adapterPosition,
                isChecked
            )
        }
        element.content?.firstOrNull()?.vlContent?.let {
            itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.text = ErrorLogger.format(it)
        }
        when {
            // toBoolean gives true only for "true" in any case, so text such as "1" unchecks the
            // switch. When both value and vlDefault are null, the switch keeps its current state.
            element.value != null -> itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.isChecked =
                element.value!!.toBoolean()
            element.vlDefault != null -> itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.isChecked =
                element.vlDefault!!.toBoolean()
        }
    }

    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.setOnCheckedChangeListener { _, isChecked ->
            presenter.onSelectionChanged(
                6,
                adapterPosition,
                isChecked
            )
        }
        itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.text = attribute.nmAttribute
        when {
            attribute.value != null -> itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.isChecked =
                attribute.value!!.toBoolean()
            attribute.vlDefault != null -> itemView.findViewById<SwitchCompat>(R.id.attributeSwitch)!!.isChecked =
                attribute.vlDefault!!.toBoolean()
        }
    }
}
