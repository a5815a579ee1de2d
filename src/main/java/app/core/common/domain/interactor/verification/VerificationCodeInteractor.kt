package app.core.common.domain.interactor.verification

import app.auth.AuthRepository
import app.domain.interactor.verification.PhoneVerificationContract
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo

/**
 * The phone confirmation steps the screens start: whether the profile's phone needs confirming,
 * sending a code to the profile's phone or to a new one, and the code for a password restore.
 */
class VerificationCodeInteractor(
    private val verification: PhoneVerificationContract,
    private val authRepository: AuthRepository
) {

    fun checkUserNeedConfirmPhone(): Single<NeedPhoneConfirm> = verification.getNeedPhoneConfirm()

    fun setExistingPhone(phone: String) = verification.storeExitingPhone(phone)

    fun sendExitingPhoneConfirm(): Completable = verification.requestExitingPhoneCode()

    fun setChangedPhone(phone: String) = verification.storeChangedPhone(phone)

    fun sendChangedPhoneToConfirm(): Completable = verification.sendChangedPhoneSms()

    /** Sends the password restore code to the phone given for the restore. */
    fun restorePhone(): Single<VerificationInfo> =
        verification.sendPasswordChangeSms()
            .toSingle {
                // Built only after the SMS request completes, so it reads the phone and code
                // length current then. A failed request passes its error on and builds nothing.
                VerificationInfo(authRepository.phoneToChangePassword, authRepository.systemSettings.phoneCodeLength)
            }
}
