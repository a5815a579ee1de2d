package app.lkk.core.domain.pipeline.lorlavan

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Hands the Lorlavan sign-in deep link from the splash screen to the auth screen; the last link
 * is kept, as the auth screen subscribes after the splash has sent it.
 */
class LorlavanAuthPipeline {

    /**
     * Never cleared: every later subscriber, a recreated auth screen included, gets the same last
     * link again.
     */
    private val links = BehaviorRelay.create<String>()

    fun send(url: String) = links.accept(url)

    fun observe(): Observable<String> = links.hide()
}
