package app.lkk.core.domain.pipeline.lorlavan

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Carries the "lorlavan_profile" links (binding the SSO profile to the account) from the deep link
 * that opened the app to the profile screen that completes the binding.
 */
class ConfirmationGateway {

    /**
     * BehaviorRelay keeps the last link, so a screen that subscribes after the deep link still
     * receives it.
     */
    private val links = BehaviorRelay.create<String>()

    fun send(url: String) = links.accept(url)

    fun observe(): Observable<String> = links.hide()
}
