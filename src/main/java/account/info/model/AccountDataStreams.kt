package account.info.model

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Streams for account lists, details and status, plus a refresh trigger returning Completable.
 */
interface AccountDataStreams {

    fun observeAccounts(): Observable<AccountsInfo>

    fun observeDetails(): Observable<AccountDetailsInfo>

    fun observeStatus(): Observable<AccountStatusInfo>

    fun refresh(): Completable

}
