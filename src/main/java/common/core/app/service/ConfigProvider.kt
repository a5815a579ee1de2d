package common.core.app.service

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Hands the activity results (such as the Google Pay sheet's answer) from the main activity to
 * the screens that started the request.
 */
class ConfigProvider {

    /**
     * A publish relay: only subscribers present when a result arrives get it, and the relay never
     * errors or completes.
     */
    private val results = PublishRelay.create<ActivityResult>()

    fun handleActivityResult(result: ActivityResult) = results.accept(result)

    fun observeGpayState(): Observable<ActivityResult> = results.hide()
}
