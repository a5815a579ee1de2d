/*
 * Binds ContractMarker to PromoEventsRepository, which receives a resolved remote data source and
 * session provider.
 */
package app.di.definitions

import app.promo.events.PromoEventsRepository
import app.remote.api.ContractMarker

val PromoEventsRepositoryDefinition: KoinDefinition<ContractMarker> = {
    PromoEventsRepository(
        remoteDataSource = get(),
        sessionProvider = get(),
    )
}
