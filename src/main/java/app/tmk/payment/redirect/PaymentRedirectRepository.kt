/*
 * Resolves a payment redirect into a result string. The params decide whether the success or the
 * failure back-URL endpoint is called with the current session. The response is unwrapped with
 * BaseResponse.fetchResult, and the nmResult of its first item is emitted. Missing params fail
 * with an ApiException, while unmatched params or an empty result never emit.
 */
package app.tmk.payment.redirect

import app.Logger
import app.client.common.domain.SessionProvider
import app.payment.PaymentRedirectResolver
import app.util.ext.logError
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkomu.tmk.data.api.service.TmkPaymentRedirectService

internal class PaymentRedirectRepository(
        private val redirectService: TmkPaymentRedirectService,
        private val sessionProvider: SessionProvider
) : PaymentRedirectResolver {
    override fun resolveRedirectUrl(paymentRedirect: PaymentRedirect): Single<String> {
        // Deferred, so the params are read and the session is fetched only on subscription.
        return Single.defer {
            paymentRedirect.params?.let { it ->
                try {
                    when {
                        // Success is checked first, so params containing both markers call the
                        // success endpoint.
                        it.contains(TMK_SUCCESS_URL) -> {
                            redirectService.tmkBackUrkS(sessionProvider.getSession())
                        }
                        it.contains(TMK_FAILED_URL) -> {
                            redirectService.tmkBackUrlF(sessionProvider.getSession())
                        }
                        // Parameters that match neither result URL never emit
                        else -> Single.never()
                    }.compose(BaseResponse.fetchResult())
                            .flatMap {
                                it.firstOrNull()?.let { response ->
                                    return@flatMap Single.just(response.nmResult)
                                }
                                Logger.e("Empty Tomsk payment redirect info response")
                                return@flatMap Single.never<String>()
                            }
                } catch (e: Exception) {
                    e.logError()
                    Single.error(e)
                }
            }
                    ?: run {
                Logger.e("Wrong Tomsk payment redirect link")
                return@defer Single.error(ApiException("100", "Empty redirect url"))
            }
        }
    }

    companion object {
        /**
         * Both markers are matched as substrings anywhere in the params.
         */
        private const val TMK_SUCCESS_URL = "back_url_s"
        private const val TMK_FAILED_URL = "back_url_f"
    }
}
