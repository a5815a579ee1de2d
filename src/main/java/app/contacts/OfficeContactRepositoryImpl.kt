package app.contacts

import app.common.OfficeLoader
import callcenter.contacts.CallCenterContactsSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * Offices come from the provider's office loader (which also keeps the user's location and the
 * distances to the offices); the call-centre numbers from the contact-centre source.
 */
class OfficeContactRepositoryImpl(
    private val officeLoader: OfficeLoader,
    private val callCenterContacts: CallCenterContactsSource
) : OfficeContactRepository {

    /**
     * Null until startPayment is called; after that it takes the place of the loader's provider.
     */
    private var paymentProvider: Provider? = null

    override fun loadOffices(provider: Provider): Completable = officeLoader.loadOffices(provider)

    /**
     * hide keeps callers from pushing lists into the loader's relay.
     */
    override fun getOffices(): Observable<List<Office>> = officeLoader.officesRelay.hide()

    /**
     * Each contact gets the id of the current provider, read when the contacts arrive. A missing
     * name or phone becomes empty, and no result gives an empty list.
     */
    override fun getCallCenterContacts(): Single<List<CallCenterContact>> =
        callCenterContacts.getCallCenterContacts()
            .map { contacts ->
                contacts.map { CallCenterContact(getProvider().id, it.nmProvider.orEmpty(), it.nnContactPhone.orEmpty()) }
            }
            .toSingle(emptyList())

    /** Remembers the provider a payment is started for; [getProvider] answers it from then on. */
    override fun startPayment(provider: Provider): Completable = Completable.fromAction { paymentProvider = provider }

    /**
     * The relay keeps this location, so later subscribers of getLocation get it too.
     */
    override fun setSelectedLocation(region: Location) = officeLoader.locationRelay.accept(region)

    override fun getLocation(): Observable<Location> = officeLoader.locationRelay.hide()

    override fun getProvider(): Provider = paymentProvider ?: officeLoader.getProvider()
}
