package app.client.cabinet.util.validation.action

import android.view.View
import android.widget.TextView
import app.client.cabinet.util.validation.ValidationRule
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/** The secondary action: while the field is empty, a tap on the anchor runs [action]. */
class ActionOneRule(input: TextView, anchor: View, private val action: View.OnClickListener) :
    ValidationRule(input, anchor) {

    /**
     * Applies exactly when ActionTwoRule does not, so for any one attribute only one of the pair
     * sets the click.
     */
    override fun isApplicable(attribute: Attribute) = attribute.isEmptyOrNull()

    /**
     * Replaces whatever click listener the anchor held before.
     */
    override fun apply(attribute: Attribute) = anchor.setOnClickListener(action)
}
