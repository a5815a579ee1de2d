/*
 * Loads the offices and gives each one its distance from the current location. It then stores and
 * publishes the list through the inherited offices collection and relay, and completes once done.
 */
package tmk.office.usecase

import app.common.OfficeLoader
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.entity.common.Provider
import tmk.data.repository.TmkOfficeRepository

class TmkOfficeLoader(private val tomskOfficeRepository: TmkOfficeRepository) : OfficeLoader() {

    override fun loadOffices(provider: Provider): Completable {
        return tomskOfficeRepository.getTmkOffices()
                .map {
                    // Clearing first stops a reload from duplicating offices.
                    offices.clear()

                    // locationRelay must already hold a value, otherwise this throws and the
                    // Completable fails.
                    val myLocation = locationRelay.value!!
                    // Distances are only computed once a real location is known
                    if (myLocation.lat != 0.0 && myLocation.lon != 0.0) {
                        it.forEach { office ->
                            office.distraction = myLocation.calculateDistraction(office.location)
                        }
                    }

                    offices.addAll(it)
                    // Subscribers receive the same list, with distances already set, that was
                    // added to offices.
                    officesRelay.accept(it)
                }
                .ignoreElement()
    }

    override fun getProvider() = Provider.TMK
}
