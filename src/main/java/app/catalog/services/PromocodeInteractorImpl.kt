/*
 * Checks promocode input locally and turns a promocode into catalog services through CatalogApi.
 * Validation is deferred, so it runs again on each subscription. The lookup first finds filters
 * for the code and then maps them to services; an empty result at either step becomes
 * PromocodeEmptyResponseException. One API error code is translated into a business exception, and
 * errors that are not ApiException are logged.
 */
package app.catalog.services

import io.reactivex.Completable
import io.reactivex.Single
import app.remote.api.CatalogApi
import app.util.ext.logError
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeAcceptedBusinessException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeEmptyResponseException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputEmptyException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputValidationException

class PromocodeInteractorImpl(private val catalogRepository: CatalogApi) : PromocodeInteractor {

    /**
     * defer makes the check run when the Completable is subscribed, not when it is built.
     */
    override fun validatePromocode(promocode: String): Completable = Completable.defer {
        validatePromocodeInput(
                promocode = promocode
        )
    }

    override fun getPromocodeServices(promocode: String): Single<List<Service20>> {
        return catalogRepository.findPromocodeFilters(promocode)
                .flatMap { filters ->
                    if (filters.isNotEmpty()) {
                        // blockingGet waits for the mapped services inside flatMap, so their
                        // emptiness can decide which Single is returned.
                        val services = catalogRepository.mapToServices(filters)
                                .blockingGet()

                        if (services.isNotEmpty()) {
                            Single.just(services)
                        } else {
                            Single.error(PromocodeEmptyResponseException())
                        }
                    } else {
                        Single.error(PromocodeEmptyResponseException())
                    }
                }
                .onErrorResumeNext { error: Throwable ->
                    (error as? ApiException)?.let { apiException ->
                        when (apiException.errorCode) {
                            // An ApiException with this code becomes
                            // PromocodeAcceptedBusinessException, which carries its code and text
                            // with nulls replaced; any other ApiException is re-emitted as is,
                            // without logging.
                            PROMOCODE_BUSINESS_ACCEPTED_EXCEPTION ->
                                Single.error(
                                        PromocodeAcceptedBusinessException(
                                                errorCode = apiException.errorCode
                                                        ?: "",
                                                errorText = apiException.errorText
                                                        ?: ""
                                        )
                                )

                            else -> Single.error(error)
                        }
                    } ?: run {
                        // Only errors that are not ApiException are logged before they are
                        // re-emitted.
                        error.logError()
                        Single.error(error)
                    }
                }
    }

    private companion object {
        const val PROMOCODE_BUSINESS_ACCEPTED_EXCEPTION = "220"

        /**
         * Allows Cyrillic and Latin letters and digits, 1 to 30 characters; matches() requires the
         * whole string to fit, so ABC123 passes and ABC-1 fails.
         */
        val PROMOCODE_REGEX = "^[а-яА-Яa-zA-Z0-9]{1,30}".toRegex()

        fun validatePromocodeInput(promocode: String): Completable {
            return when {
                // Order matters: an empty string fails the regex first and falls through to the
                // empty-input error, while a code of 31 characters or one with punctuation reaches
                // the validation error.
                PROMOCODE_REGEX.matches(promocode) -> Completable.complete()
                promocode.isEmpty() -> Completable.error(PromocodeInputEmptyException())
                else -> Completable.error(PromocodeInputValidationException())
            }
        }
    }
}
