/*
 * Reports no registrations: getRegistrations always returns an empty list.
 */
package app.payment.resources

import app.remote.config.RegistrationSource
import ru.valledex.lkkcomu.domain.entity.registration.Registration

class RegistrationProvider : RegistrationSource {
    override fun getRegistrations(): List<Registration> = listOf()
}
