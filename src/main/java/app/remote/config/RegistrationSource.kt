/*
 * Returns the registrations synchronously as a plain list, with no Rx.
 */
package app.remote.config

import ru.valledex.lkkcomu.domain.entity.registration.Registration

interface RegistrationSource {
    fun getRegistrations(): List<Registration>
}
