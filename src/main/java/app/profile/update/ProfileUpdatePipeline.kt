package app.profile.update

import app.client.core.domain.pipeline.profile.UpdateEvent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Tells the profile screens that the profile changed: a full reload or only its attributes.
 */
class ProfileUpdatePipeline {

    /**
     * Events sent while nobody observes are lost, and a relay never completes or errors.
     */
    private val events = PublishRelay.create<UpdateEvent>()

    fun sendEvent(event: UpdateEvent) = events.accept(event)

    fun observe(): Observable<UpdateEvent> = events.hide()
}
