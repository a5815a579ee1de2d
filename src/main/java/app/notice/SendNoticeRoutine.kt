/*
 * Contract for syncing and for sending a notice as a Completable.
 */
package app.notice

import io.reactivex.Completable

interface SendNoticeRoutine {
    fun sync()

    fun sendNotice(): Completable
}
