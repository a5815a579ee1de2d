/*
 * Pairs a Completable refresh, which reports only success or failure, with an Observable that
 * supplies TmkContracts values.
 */
package app.tmk.accountinfo.load

import io.reactivex.Completable
import io.reactivex.Observable
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkContracts

interface TmkContractsRepository {
    fun refreshContracts(): Completable
    fun getContracts(): Observable<TmkContracts>
}
