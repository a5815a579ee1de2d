package app.base.core.domain.feature.verification.timer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * The countdown after a code was sent by SMS: ticks the seconds left and blocks asking for a new
 * code until it has run out.
 */
class OneTimePasswordService(private val seconds: Long = RESEND_DELAY_SECONDS) {

    /**
     * Replays the last tick to a new subscriber.
     */
    private val ticks = BehaviorSubject.create<Long>()
    /**
     * Starts unblocked, so a subscriber sees false before start is ever called.
     */
    private val resendBlocked = BehaviorSubject.createDefault(false)
    private var timer: Disposable? = null

    fun start() {
        // Cancels any running countdown first, so two timers never tick at once.
        stop()
        resendBlocked.onNext(true)
        // Emits seconds + 1 values with the first one at once. For 60 this gives 60, 59, …, 0 over
        // 60 seconds.
        timer = Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS, Schedulers.computation())
            .map { seconds - it }
            .subscribe({ left ->
                ticks.onNext(left)
                // Unblocks only at the final tick; an error also unblocks.
                if (left == 0L) resendBlocked.onNext(false)
            }, { resendBlocked.onNext(false) })
    }

    fun stop() {
        timer?.dispose()
        timer = null
        // Stopping always unblocks, even when no timer was running.
        resendBlocked.onNext(false)
    }

    /** The seconds left until a new code may be asked for. */
    fun observeTick(): Observable<Long> = ticks.hide()

    /** True while asking for a new code is blocked. */
    fun observeResendAvailability(): Observable<Boolean> = resendBlocked.hide()

    private companion object {
        const val RESEND_DELAY_SECONDS = 60L
    }
}
