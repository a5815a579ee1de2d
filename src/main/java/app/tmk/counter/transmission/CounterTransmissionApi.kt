/*
 * Declares the meter operations the rest of the app calls: listing counters, saving readings,
 * transferring readings, calculating a charge and reading a provider string. All but the provider
 * string come back as RxJava Singles.
 */
package app.tmk.counter.transmission

import io.reactivex.Single
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytSaveIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.TransferIndicationsResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.CalcCharge
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter

interface CounterTransmissionApi {

    /**
     * Synchronous, unlike the other calls.
     */
    fun getTmkProvider(): String

    fun saveMeters(counter: TmkMeters): Single<TmkBytSaveIndicationsResponse>

    fun getTransferIndications(counter: TmkViewHistoryCounter, skipError: Boolean, skipAnomaly: Boolean): Single<TransferIndicationsResponse>

    fun getCalcCharge(counter: TmkMeters): Single<CalcCharge>

    fun getCounters(): Single<List<Counter>>
}
