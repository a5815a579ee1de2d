/*
 * Holds a list of promos plus an Event naming a promo to focus on. Hand-written equals, hashCode
 * and toString cover both fields, so instances holding equal lists and equal events compare equal.
 */
package app.promo.state

import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.utils.Event

class Promos20Ui(
        val promos: List<CrmServicePromo20>,
        val promoToFocusOn: Event<CrmServicePromo20?>
) {
    /**
     * True only when the promo list has no entries, whatever the focus event holds.
     */
    val isEmpty: Boolean
       get() = promos.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Promos20Ui) return false
        if (promos != other.promos) return false
        if (promoToFocusOn != other.promoToFocusOn) return false
        return true
    }

    override fun hashCode(): Int {
        var result = promos.hashCode()
        // Mixes both fields' hashes with multiplier 31, so instances that are equal under equals
        // also hash alike.
        result = 31 * result + promoToFocusOn.hashCode()
        return result
    }

    override fun toString(): String = "Promos20Ui(promos=$promos, promoToFocusOn=$promoToFocusOn)"
}
