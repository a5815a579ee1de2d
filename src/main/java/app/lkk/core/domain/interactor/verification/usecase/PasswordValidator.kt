package app.lkk.core.domain.interactor.verification.usecase

import app.auth.AuthRepository
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo

/**
 * Keeps the phone the restore code was sent to, which the new-password step sends back with the
 * code (PswRestorePhoneConfirm).
 */
class PasswordValidator(private val authRepository: AuthRepository) {

    /**
     * This only stores info.phone for the later confirm step. It checks nothing and returns
     * nothing.
     */
    fun execute(info: VerificationInfo) {
        authRepository.setPhoneToChangePassword(info.phone)
    }
}
