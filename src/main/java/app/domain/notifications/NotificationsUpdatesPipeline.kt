package app.domain.notifications

import app.pipeline.PipelineEventSender
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Signals that the notices changed on the server (the notice routine has run), so the account
 * data with its notifications gets reloaded.
 */
class NotificationsUpdatesPipeline : PipelineEventSender {

    /**
     * Keeps no last value and never ends, so an event sent before observe() is subscribed is lost.
     */
    private val events = PublishRelay.create<Unit>()

    override fun sendEvent(event: Unit) = events.accept(event)

    fun observe(): Observable<Unit> = events.hide()
}
