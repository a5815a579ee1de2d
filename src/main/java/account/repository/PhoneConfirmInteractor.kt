/*
 * Turns the verification endpoints into Rx Singles and Completables for confirming a phone,
 * changing a phone, restoring or changing a password and logging in by phone. Several calls first
 * write parameters into AuthRepository and then read back a query built from them. Those calls do
 * this inside fromCallable or defer, so the write and the read both happen at subscription, in
 * that order. Phone numbers for the change and existing-phone flows are held in this object and
 * must be stored before the matching send. Responses pass through flatMapExampleSuccess and are
 * reduced to a result string or plain completion.
 */
package account.repository

import app.auth.AuthRepository
import app.auth.prefs.AppPrefsManager
import app.catalog.mapper.toNeedPhoneConfirm
import app.di.definitions.ApiVersionProvider
import app.Logger
import app.client.common.domain.SessionProvider
import app.domain.interactor.verification.PhoneVerificationContract
import app.base.core.domain.feature.verification.ResourcesProvider
import app.domain.interactor.verification.VerificationSendResult
import app.core.rx.flatMapExampleSuccess
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import ru.valledex.lkkcomu.data.api.model.request.phone_confirm.PhoneConfirmExitingRequest
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.VerificationService
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.utils.QueryMapper

class PhoneConfirmInteractor(
    private val repo: AuthRepository,
    private val verificationService: VerificationService,
    private val sessionProvider: SessionProvider,
    private val appPrefsManager: AppPrefsManager,
    private val resources: ResourcesProvider,
    private val apiVersionProvider: ApiVersionProvider
) : PhoneVerificationContract {

    /**
     * Held only in memory; both phones stay empty strings until the store methods set them.
     */
    private var exitingPhone: String = ""
    private var changedPhone: String = ""

    /**
     * Read anew on each access, so every request uses the session current at that moment.
     */
    private val session: String
        get() = sessionProvider.getSession()

    private fun mapToVerificationConfirmResult(example: Example): VerificationSendResult {
        val data = example.getData()
        // Takes nmResult of the first datum. When data is null the response is logged, and a null
        // result becomes an empty string below.
        val result = if (data != null) data[0].nmResult else {
            Logger.i(
                "Datum does not exist in example response: $example"
            )
            null
        }
        return VerificationSendResult(result ?: "")
    }

    override fun confirmCodeSend(code: String): Single<VerificationSendResult> {
        // Setting the confirm-code params must come before reading queryForToSendCode, because the
        // query is built from them; fromCallable runs both per subscription.
        return Single.fromCallable {
            repo.setConfirmCodeParams(
                repo.userData.id ?: appPrefsManager.loadId() ?: "", code
            )
            repo.queryForToSendCode
        }
            .flatMap { params ->
                verificationService.phoneConfirmCodeSend(
                    params,
                    apiVersionProvider.apiVersion
                )
            }
            .flatMapExampleSuccess()
            .map { example: Example -> mapToVerificationConfirmResult(example) }
    }

    override fun confirmPhoneChange(code: String): Single<VerificationSendResult> {
        // The response body is not used. On success the result text always comes from
        // resources.getPhoneUpdatedMessage().
        return verificationService.sendPhoneChangeCode(
            session, code
        )
            .flatMapExampleSuccess()
            .map { example: Example ->
                VerificationSendResult(
                    resources.getPhoneUpdatedMessage()
                )
            }
    }

    /**
     * Sends whatever storeChangedPhone last saved; if it was never called, an empty phone is sent.
     */
    fun sendSmsToChangedPhone(): Completable {
        return verificationService.sendSmsPhoneChange(
            session, getChangedPhone()
        )
            .flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun sendChangedPhoneSms(): Completable {
        return sendSmsToChangedPhone()
    }

    override fun storeChangedPhone(phone: String) {
        changedPhone = phone
    }

    override fun getChangedPhone(): String {
        return changedPhone
    }

    override fun sendChangedPhoneSmsWithSession(): Completable {
        // Uses repo.phoneToChange instead of the phone kept by storeChangedPhone.
        return verificationService.sendSmsPhoneChange(
            session, repo.phoneToChange
        )
            .flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun fetchPasswordChangeByEmail(email: String): Single<Datum> {
        return verificationService.passwordChangeOnEmail(
            email,
            apiVersionProvider.apiVersion
        )
            .compose(BaseResponse.fetchResult())
            .map { it.firstOrNull() }
    }

    override fun requestPhoneConfirmCode(): Completable {
        // defer ensures setPhoneConfirmParams has filled queryToGetCode before it is read on each
        // subscription.
        return Single.defer {
            repo.setPhoneConfirmParams(
                repo.userData
            )
            verificationService.requestCodeOnSms(
                repo.queryToGetCode,
                apiVersionProvider.apiVersion
            )
        }
            .flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun getNeedPhoneConfirm(): Single<NeedPhoneConfirm> {
        return verificationService.getNeedPhoneConfirm(session)
            .compose(BaseResponse.fetchResult())
            .map { it.firstOrNull()?.toNeedPhoneConfirm() ?: NeedPhoneConfirm(false) }
    }

    override fun resendChangedPhoneSms(): Completable {
        return sendSmsToChangedPhone()
    }

    /**
     * requestExitingPhoneCode delegates here, so both the request and resend paths issue the same
     * request from requestExitingPhoneCodeAgain.
     */
    override fun resendExitingPhoneCode(): Completable {
        return requestExitingPhoneCodeAgain()
    }

    override fun requestExitingPhoneCode(): Completable {
        return resendExitingPhoneCode()
    }

    override fun loginByPhone(): Completable {
        // The login data is set from userData before authQueryForPhone is read. On success
        // doUpdateAuth stores the response, and only completion is exposed.
        return Single.defer {
            repo.setLoginData(
                repo.userData.phoneNumber, repo.userData.password
            )
            repo.loginByQuery(
                repo.authQueryForPhone
            )
        }
            .doOnSuccess(doUpdateAuth())
            .ignoreElement()
    }

    // Stores the auth data of a successful login response together with its new token
    fun doUpdateAuth(): Consumer<Example> {
        // Runs inside doOnSuccess, so an exception here, such as from the !! on null data, reaches
        // loginByPhone's subscriber as an error. getAuthResponse is read back after it is set.
        return Consumer { example ->
            repo.setAuthResponse(
                repo.mapAuthResponse(example.getData()!![0])
            )
            // The new token is saved for the start-up sign-in; a missing token is stored as an
            // empty string.
            repo.getAuthResponse()?.let { response ->
                repo.setUserToken(
                    response.newToken ?: ""
                )
            }
        }
    }

    private fun requestExitingPhoneCodeAgain(): Completable {
        // The password and existing phone are read when the method is called, not at subscription;
        // a null password is sent as an empty string.
        val password = repo.getPassword() ?: ""
        // The request object is flattened by QueryMapper into the string map that requestCodeOnSms
        // takes.
        val params: HashMap<String?, String?> = HashMap(QueryMapper<PhoneConfirmExitingRequest>(
            PhoneConfirmExitingRequest(
                password, getExitingPhone()
            )
        ).toHashMap())
        return verificationService.requestCodeOnSms(
            params,
            apiVersionProvider.apiVersion
        )
            .flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun storeExitingPhone(phone: String) {
        exitingPhone = phone
    }

    override fun getExitingPhone(): String {
        return exitingPhone
    }

    override fun sendPasswordChangeSms(): Completable {
        // repo.phoneToChangePassword is read when this method is called.
        return verificationService.sendSmsPaswChange(
            repo.phoneToChangePassword, apiVersionProvider.apiVersion
        )
            .flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun changePasswordByCode(code: String): Single<VerificationSendResult> {
        // The restore code must be set before phonePasswordChangeQuery is read; fromCallable runs
        // both per subscription.
        return Single.fromCallable {
            repo.setPasswordRestoreCode(code)
            repo.phonePasswordChangeQuery
        }
            .flatMap { params ->
                verificationService.phonePasswordChange(
                    params,
                    apiVersionProvider.apiVersion
                )
            }
            .flatMapExampleSuccess()
            .map { example: Example -> mapToVerificationConfirmResult(example) }
    }

}
