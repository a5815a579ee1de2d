package app.counters.transmit

import app.base.tmk.feature.data.model.mapper.toEntity
import app.client.common.domain.SessionProvider
import app.core.Optional
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.domain.exceptions.CountersException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample

/**
 * [CountersRepository] over the account API. Of its calls the API of this program only has
 * IndicationIsFloat (whether readings take a decimal part); it has no query for the MES/MOE/TKO
 * meters, their readings, charges or correction availability, so those calls fail with a
 * [CountersException] that says so, and the counters screens show it as a load error.
 */
class CountersRepositoryImpl(
    private val lkkApi: LkkApi,
    private val sessionProvider: SessionProvider
) : CountersRepository {

    /**
     * The session is read when this Single is built, not on subscription. Only the first entry is
     * used. A null data list fails with NullPointerException, and an empty one with
     * IndexOutOfBoundsException.
     */
    override fun getCounterProperty(idService: String): Single<CounterPropertyDecimalEntity> =
        lkkApi.getIndicationIsFloat(sessionProvider.getSession(), idService)
            .map { it.data!![0].toEntity() }

    override fun getIndicationCounter(idService: String): Single<IndicationCounterEntity> = unavailable()

    override fun getMesCounters(idService: String): Single<MesCountersExample> = unavailable()

    override fun getTkoCounters(idService: String): Single<TkoCountersInfoExample> = unavailable()

    override fun getTkoContracts(account: Account, tkoContracts: List<TkoContractsInfo>): Single<List<TkoContractsInfo>> =
        unavailable()

    override fun getMoeCounters(idService: String): Single<MoeCountersInfoExample> = unavailable()

    override fun getMesCorrectionAvailable(contractIdService: Int): Single<Optional<MesCounterCorrectionAvailableEntity>> =
        unavailable()

    override fun saveMesIndication(counter: MesCounter): Single<CounterTransactionResult> = unavailable()

    override fun getMesNewCharge(counter: MesCounter): Single<CounterTransactionResult> = unavailable()

    /**
     * Each call makes a new exception. Subscribers get it on subscription, and no request is sent.
     */
    private fun <T> unavailable(): Single<T> =
        Single.error(CountersException(null, "Показания счётчиков этого поставщика недоступны"))
}
