/*
 * Declares a source of MES and MOE counter data. It offers a title, account display info, sending
 * updates, a refresh that yields a transaction result, streams of counter properties and saving a
 * single counter.
 */
package app.counters.transmit

import account.info.model.AccountDisplay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface MesCounterSource {
    fun getTitle(): String?

    fun getCounterInfo(account: Account): Single<AccountDisplay>
    fun sendCounterUpdate(account: Account): Completable

    /**
     * Unlike the two observe methods below, this yields one result rather than a stream.
     */
    fun observeCounters(forceRefresh: Boolean): Single<CounterTransactionResult>

    fun observeMoeCounters(): Observable<CounterPropertiesEntity<MoeCountersInfo>>

    fun observeMesCounters(): Observable<CounterPropertiesEntity<MesCounter>>

    fun saveCounter(counter: MesCounter): Completable
}
