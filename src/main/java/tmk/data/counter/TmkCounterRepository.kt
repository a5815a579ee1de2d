/*
 * Declares the meter-reading operations for an account. These cover loading meters and reading
 * history by filial, computing a charge from entered values, saving and transferring readings, and
 * fetching the contact phone and counter properties. Most calls return RxJava Singles;
 * getContactPhoneNumber and resetCounter run synchronously.
 */
package tmk.data.counter

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytSaveIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.TransferIndicationsResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.CalcCharge
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.GetContactPhone
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter

interface TmkCounterRepository {

    fun getContactPhone(accountId: Int): Single<GetContactPhone>

    /**
     * Synchronous and nullable, unlike the Single-based getContactPhone, so callers must handle
     * null.
     */
    fun getContactPhoneNumber(): String?

    fun getCounterHistory(filial: String?): Single<List<TmkViewHistoryCounter>>

    fun getMeters(filial: String?): Single<List<TmkMeters>>

    fun getCounterProperty(hardwareCode: Int): Single<CounterPropertyDecimalEntity>

    fun calcCharge(filial: String, values: TmkMeters): Single<CalcCharge>

    fun transferIndications(
            indications: TmkViewHistoryCounter,
            sendToCall: Boolean,
            sendReport: Boolean
    ): Single<TransferIndicationsResponse>

    fun saveIndications(values: TmkMeters): Single<TmkBytSaveIndicationsResponse>

    /**
     * Takes the hardware code as a nullable String, whereas getCounterProperty takes it as an Int;
     * it returns nothing, so callers get no completion signal.
     */
    fun resetCounter(hardwareCode: String?)
}
