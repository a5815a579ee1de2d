package app.client.cabinet.util.validation.rule.text

import android.view.View
import android.widget.TextView
import app.client.cabinet.util.validation.ValidationRule
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/** Shows the anchor of a required field and hides it for an optional one. */
class RequiredFieldRule(input: TextView, anchor: View) : ValidationRule(input, anchor) {

    /**
     * Applies to every attribute, so each one resets the anchor's visibility.
     */
    override fun isApplicable(attribute: Attribute) = true

    override fun apply(attribute: Attribute) {
        // GONE rather than INVISIBLE, so an optional field's anchor takes no space.
        anchor.visibility = if (attribute.isPrRequired) View.VISIBLE else View.GONE
    }
}
