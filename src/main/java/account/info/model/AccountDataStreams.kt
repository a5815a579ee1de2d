package account.info.model

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Streams for account lists, details and status, plus a refresh trigger returning Completable.
 */
interface AccountDataStreams {

    fun observeMesAccountInfo(): Observable<MesAccountInfo>

    fun observeMoeAccountInfo(): Observable<MoeAccountInfo>

    fun observeTkoAccountInfo(): Observable<TkoAccountInfo>

    fun refresh(): Completable

}
