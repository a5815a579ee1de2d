package app.domain.interactor.verification

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum

/**
 * Phone and password confirmation by code: the current ("exiting") phone, a changed phone and the
 * password change, each confirmed with a code sent by SMS or e-mail.
 */
interface PhoneVerificationContract {
    /**
     * The server's message comes back in VerificationSendResult.code.
     */
    fun confirmCodeSend(code: String): Single<VerificationSendResult>
    fun confirmPhoneChange(code: String): Single<VerificationSendResult>
    /**
     * Takes no number, so storeChangedPhone comes first.
     */
    fun sendChangedPhoneSms(): Completable
    fun storeChangedPhone(phone: String)
    fun getChangedPhone(): String
    fun sendChangedPhoneSmsWithSession(): Completable
    /**
     * Unlike the others, it takes the e-mail directly and returns the raw Datum.
     */
    fun fetchPasswordChangeByEmail(email: String): Single<Datum>
    fun requestPhoneConfirmCode(): Completable
    fun getNeedPhoneConfirm(): Single<NeedPhoneConfirm>
    fun resendChangedPhoneSms(): Completable
    fun resendExitingPhoneCode(): Completable
    /**
     * Takes no number, so storeExitingPhone comes first.
     */
    fun requestExitingPhoneCode(): Completable
    fun loginByPhone(): Completable
    fun storeExitingPhone(phone: String)
    fun getExitingPhone(): String
    fun sendPasswordChangeSms(): Completable
    fun changePasswordByCode(code: String): Single<VerificationSendResult>
}
