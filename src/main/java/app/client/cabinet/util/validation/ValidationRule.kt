package app.client.cabinet.util.validation

import android.view.View
import android.widget.TextView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * A rule that ties a form attribute to its input and to the small anchor view beside it: each rule
 * decides from the attribute whether it applies, and then sets up the anchor.
 */
abstract class ValidationRule(val input: TextView, val anchor: View) {

    /**
     * Only rules that return true here are applied to the attribute.
     */
    abstract fun isApplicable(attribute: Attribute): Boolean

    abstract fun apply(attribute: Attribute)

    /**
     * Rules are first filtered against the attribute and then applied in list order. A later rule
     * may therefore override what an earlier one set on the same anchor.
     */
    object ValidationRunner {
        /** Applies, in order, every rule of [rules] that fits [attribute]. */
        @JvmStatic
        fun validate(attribute: Attribute, rules: List<ValidationRule>) =
            rules.filter { it.isApplicable(attribute) }.forEach { it.apply(attribute) }
    }

    /**
     * Every rule runs for every attribute, so with several attributes an anchor ends as the last
     * attribute left it.
     */
    companion object {
        /** Runs [rules] over each of [attributes]. */
        fun bind(attributes: List<Attribute>, rules: List<ValidationRule>) =
            attributes.forEach { ValidationRunner.validate(it, rules) }
    }
}
