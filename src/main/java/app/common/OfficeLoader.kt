package app.common

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * Loads the offices of a provider into a shared list; the user's location (0, 0 until known) is
 * used for the distance to each office.
 */
abstract class OfficeLoader {

    val offices: MutableList<Office> = mutableListOf()

    /**
     * Empty until the first list is accepted, so new subscribers wait for the first load.
     */
    val officesRelay: BehaviorRelay<List<Office>> = BehaviorRelay.create()

    /**
     * Subscribers always get a location at once: (0, 0) until a real one is accepted.
     */
    val locationRelay: BehaviorRelay<Location> = BehaviorRelay.createDefault(Location(0.0, 0.0))

    abstract fun loadOffices(provider: Provider): Completable

    abstract fun getProvider(): Provider
}
