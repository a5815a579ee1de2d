package app.notice

import io.reactivex.Completable
import g.a.l_2

/**
 * Source of notice state, syncing and the send routine.
 */
interface NoticeRepo {
    fun isNoticeRequired(): l_2<Boolean>

    fun sync()

    fun sendNoticeRoutine(): Completable
}
