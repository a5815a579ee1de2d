/*
 * Holds the promo events service and a session provider, exposed through the ContractMarker type.
 */
package app.promo.events

import app.client.common.domain.SessionProvider
import app.remote.api.ContractMarker
import ru.valledex.lkkcomu.data.api.service.PromoEventsService

internal class PromoEventsRepository(
    remoteDataSource: PromoEventsService,
    private val sessionProvider: SessionProvider,
) : ContractMarker {

    /**
     * The constructor's service, kept under a private name.
     */
    private val promoEventsService: PromoEventsService = remoteDataSource

}
