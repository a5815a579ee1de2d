/*
 * Delegates notice syncing and sending to NoticeRepo, then emits a pipeline event after a
 * successful send.
 */
package app.notice

import io.reactivex.schedulers.Schedulers
import app.pipeline.PipelineEventSender

class SendNoticeUseCase(
    private val repo: NoticeRepo,
    private val pipeline: PipelineEventSender
): SendNoticeRoutine {
    /**
     * The pipeline event is sent only when sending completes, never on error.
     */
    override fun sendNotice() = repo.sendNoticeRoutine()
        .subscribeOn(Schedulers.io())
        .doOnComplete { pipeline.sendEvent(Unit) }

    override fun sync() {
        repo.sync()
    }
}
