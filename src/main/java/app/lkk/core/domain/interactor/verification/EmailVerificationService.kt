package app.lkk.core.domain.interactor.verification

import app.di.definitions.ApiVersionProvider
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.VerificationService
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum

/** Password restore by e-mail: the server mails a restore link and answers with its message. */
class EmailVerificationService(
    private val verificationService: VerificationService,
    private val apiVersionProvider: ApiVersionProvider
) {

    /**
     * Only the first element of the result is returned; an empty result ends the Single with
     * NoSuchElementException.
     */
    fun restore(email: String): Single<Datum> =
        verificationService.passwordChangeOnEmail(email, apiVersionProvider.apiVersion)
            .compose(BaseResponse.fetchResult())
            .map { it.first() }
}
