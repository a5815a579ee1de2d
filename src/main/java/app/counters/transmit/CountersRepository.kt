/*
 * Declares Single-returning operations for MES counters and related data. Some load counters of
 * several kinds by service id, counter properties, contracts for an account and MES correction
 * availability. Others price and save MES indications.
 */
package app.counters.transmit

import app.core.Optional
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample

interface CountersRepository {

    fun getIndicationCounter(idService: String): Single<IndicationCounterEntity>

    fun getMesCounters(idService: String): Single<MesCountersExample>

    fun getTkoCounters(idService: String): Single<TkoCountersInfoExample>

    fun getCounterProperty(idService: String): Single<CounterPropertyDecimalEntity>

    fun getTkoContracts(
            account: Account,
            tkoContracts: List<TkoContractsInfo>
    ): Single<List<TkoContractsInfo>>

    fun getMoeCounters(idService: String): Single<MoeCountersInfoExample>

    fun getMesCorrectionAvailable(
            contractIdService: Int
    ): Single<Optional<MesCounterCorrectionAvailableEntity>>

    /**
     * MesCounterStoreImpl also calls this after a correction check, where both its result and its
     * errors are discarded.
     */
    fun saveMesIndication(counter: MesCounter): Single<CounterTransactionResult>
    /**
     * CounterMesTransmitter calls this before saveMesIndication, and a MesChargeNeedToAgree result
     * stops the save unless the user agreed.
     */
    fun getMesNewCharge(counter: MesCounter): Single<CounterTransactionResult>
}
