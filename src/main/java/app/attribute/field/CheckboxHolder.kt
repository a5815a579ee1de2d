/*
 * Binds an element to a switch that toggles two checkboxes: bindElement sets the switch label and
 * the checkbox labels from the first two content entries, and the switch listener calls
 * showCheckBoxes or hideCheckBoxes. All three views are nullable lookups, so a layout lacking any
 * of them is skipped silently. bindAttribute does nothing.
 */
package app.attribute.field

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import app.R
import app.attribute.AttributeViewHolder
import app.ui.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class CheckboxHolder(itemView: View) : AttributeViewHolder(itemView) {
    val switchView: SwitchCompat? = itemView.findViewById(R.id.attributeCheckboxSwitch)
    val firstCheckBox: CheckBox? = itemView.findViewById(R.id.attributeCheckboxFirst)
    val secondCheckBox: CheckBox? = itemView.findViewById(R.id.attributeCheckboxSecond)

    init {
        // Recycling is disabled so a bound row's listener and checkbox visibility are not reused
        // for another position.
        setIsRecyclable(false)
    }

    override fun bindElement(element: Element, presenter: ChangeListener) {
        switchView?.text = element.nmElement
        switchView?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showCheckBoxes()
            } else {
                hideCheckBoxes()
            }
        }
        // getOrNull keeps a content list with fewer than two entries from throwing; the missing
        // label is simply left unchanged.
        element.content?.getOrNull(0)?.vlContent?.let { firstCheckBox?.text = it }
        element.content?.getOrNull(1)?.vlContent?.let { secondCheckBox?.text = it }
    }
    
    fun hideCheckBoxes() {
        firstCheckBox?.visibility = View.GONE
        secondCheckBox?.visibility = View.GONE
    }
    
    fun showCheckBoxes() {
        firstCheckBox?.visibility = View.VISIBLE
        secondCheckBox?.visibility = View.VISIBLE
    }

    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        
    }
}
