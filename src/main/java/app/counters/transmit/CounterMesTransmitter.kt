/*
 * Validates a MES counter's vlT1 reading and submits it through the repository in two steps. A
 * reading that is null, or that CounterScale cannot parse, fails at once with a validation error
 * built from ClientInfo's message. Otherwise the new charge is fetched first. The indication is
 * saved only when the charge needs no agreement or the params say the user agreed.
 */
package app.counters.transmit

import app.remote.config.ClientInfo
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import app.common.util.ext.CounterScale
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class CounterMesTransmitter(
        private val countersRepo: CountersRepository,
        private val countersResources: ClientInfo
) {

    private fun dataValidationException(): DataValidationException =
            DataValidationException(countersResources.getEmptyTransactionMessage(),
                    DataValidationExceptionType.MES_EMPTY_TRANSACTION)

    fun transmitMesIndication(params: CounterMesTransmissionParams): Single<CounterTransactionResult> {
        val transmissionMes = params.item
        val indication = transmissionMes.vlT1
        return if (indication != null && CounterScale.parseOrNull(indication) != null) {
            countersRepo.getMesNewCharge(transmissionMes)
                    .flatMap { charge: CounterTransactionResult ->
                        // A charge that still needs agreement is returned until the user agrees
                        if (!params.isAgreed &&
                                charge is MesChargeNeedToAgree) {
                            Single.just(charge as CounterTransactionResult)
                        } else {
                            countersRepo.saveMesIndication(transmissionMes)
                        }
                    }
        } else {
            // Nothing reaches the repository on this path, so no charge is requested for an
            // invalid reading.
            Single.error(dataValidationException())
        }
    }
}
