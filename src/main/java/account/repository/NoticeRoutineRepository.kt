/*
 * Sends the notice routine request directly and also drives SendNoticeRoutineService, relaying its
 * sending state to subscribers. sync starts the service and binds to it. Once bound, sendingState
 * is fed into progressSubject, and the second callback clears every subscription. isNoticeRequired
 * exposes that subject, so subscribers see only states emitted after they subscribe.
 */
package account.repository

import android.content.Context
import app.Logger
import app.client.common.domain.SessionProvider
import app.notice.NoticeRepo
import app.core.rx.flatMapExampleSuccess
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.data.api.service.NoticeRoutineApiService
import ru.valledex.lkkcomu.data.services.SendNoticeRoutineService

class NoticeRoutineRepository(
    private val context: Context,
    private val sessionProvider: SessionProvider,
    private val service: NoticeRoutineApiService
) : NoticeRepo {

    private val progressSubject = PublishSubject.create<Boolean>()
    private val disposables = CompositeDisposable()

    override fun sendNoticeRoutine(): Completable {
        return service.noticeRoutine(sessionProvider.getSession())
            .flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun sync() {
        SendNoticeRoutineService.startSending(context)
        SendNoticeRoutineService
            .bindToService(
                context,
                {
                    it.sendingState()
                        .subscribe(progressSubject::onNext, Logger::e)
                        .addTo(disposables)
                },
                disposables::clear
            )
    }

    override fun isNoticeRequired(): Observable<Boolean> {
        // hide keeps callers from casting back to the subject and pushing values into it.
        return progressSubject.hide()
    }
}
