/*
 * Holds a list of services and an Event naming a service to focus on. equals, hashCode and
 * toString are written out by hand over both fields, much as a data class would generate them.
 */
package app.promo.state

import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.utils.Event

class Services20Ui(
        val services: List<Service20>,
        val serviceToFocusOn: Event<Service20?>
) {
   override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Services20Ui) return false
        if (services != other.services) return false
        if (serviceToFocusOn != other.serviceToFocusOn) return false
        return true
    }

    /**
     * Combines the list hash and the event hash with multiplier 31, which keeps this consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = services.hashCode()
       result = 31 * result + serviceToFocusOn.hashCode()
        return result
    }

    override fun toString(): String = "Services20Ui(services=$services, serviceToFocusOn=$serviceToFocusOn)"
}
