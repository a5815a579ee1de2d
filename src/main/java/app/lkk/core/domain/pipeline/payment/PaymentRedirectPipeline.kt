package app.lkk.core.domain.pipeline.payment

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

/**
 * Hands the payment redirect (the bank's return to the app) to the accounts screen; the last one
 * is kept, as the accounts screen subscribes after the splash has sent it.
 */
class PaymentRedirectPipeline {

    /**
     * Only the latest redirect is held, and it is never cleared. Each new subscriber, such as a
     * recreated accounts screen, receives it again.
     */
    private val redirects = BehaviorRelay.create<PaymentRedirect>()

    fun send(redirect: PaymentRedirect) = redirects.accept(redirect)

    fun observe(): Observable<PaymentRedirect> = redirects.hide()
}
