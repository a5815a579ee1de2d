/*
 * Contract that asynchronously fetches registration parameters for a pair of integer keys.
 */
package app.payment.mir

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams

interface MirRegistrationSource {
    fun getRegistrationParams(params: Pair<Int, Int>): Single<List<MirRegistrationParams>>
}
