/*
 * Declares access to office and call-centre contact data. Offices and the location arrive as
 * Observable streams, call-centre contacts as a one-shot Single, and loading offices or starting a
 * payment for a provider complete as Completable.
 */
package app.contacts

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

interface OfficeContactRepository {
    fun getOffices(): Observable<List<Office>>
    /** Loads the offices of [provider]; getOffices observers then receive them. */
    fun loadOffices(provider: Provider): Completable
    fun getCallCenterContacts(): Single<List<CallCenterContact>>
    fun startPayment(provider: Provider): Completable
    fun setSelectedLocation(region: Location)
    fun getLocation(): Observable<Location>
    /**
     * Synchronous, unlike the other getters: the provider is returned directly, not through a
     * stream.
     */
    fun getProvider(): Provider
}
