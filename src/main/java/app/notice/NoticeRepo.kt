/*
 * Contract for checking whether a notice is needed, syncing, and sending it.
 */
package app.notice

import io.reactivex.Completable
import io.reactivex.Observable

interface NoticeRepo {
    fun isNoticeRequired(): Observable<Boolean>

    fun sync()

    fun sendNoticeRoutine(): Completable
}
