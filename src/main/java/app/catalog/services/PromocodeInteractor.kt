/*
 * Declares promocode handling: checking the input locally and fetching the services a promocode
 * unlocks.
 */
package app.catalog.services

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

interface PromocodeInteractor {
    fun getPromocodeServices(promocode: String): Single<List<Service20>>
    fun validatePromocode(promocode: String): Completable
}
