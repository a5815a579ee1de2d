package app.base.core.domain.pipeline.phone

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Signals that the PIN screen is done, so the main screen checks whether the phone needs
 * confirming.
 */
class ScreenDataRepository {

    /**
     * A relay never errors or completes, and an event is lost when no one is subscribed.
     */
    private val events = PublishRelay.create<Unit>()

    fun emit(event: Unit) = events.accept(event)

    fun observe(): Observable<Unit> = events.hide()
}
