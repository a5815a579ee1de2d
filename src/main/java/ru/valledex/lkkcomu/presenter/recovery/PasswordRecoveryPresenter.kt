/*
 * Runs the password recovery screen: on first attach it loads auth elements into the view, then
 * classifies submitted input as a phone number or an email and starts the matching recovery
 * request. The phone path stores the number in the repository, saves the returned verification
 * info and opens the new-password screen; the email path shows the server's result message and
 * stays on this screen. Both paths switch the view's progress on at subscription and off when the
 * request ends, and send failures to the view's error display.
 */
package ru.valledex.lkkcomu.presenter.recovery

import app.navigation.screens.EmailVerificationScreen
import app.navigation.screens.EntryNewPasswordScreen
import app.navigation.Router
import app.lkk.core.domain.interactor.verification.EmailVerificationService
import app.core.common.domain.interactor.verification.VerificationCodeInteractor
import app.lkk.core.domain.interactor.verification.usecase.PasswordValidator
import app.lkk.core.domain.util.validation.EmailValidator
import app.lkk.core.domain.util.validation.PhoneValidator
import app.util.ext.logError
import app.auth.AuthRepository
import app.lkk.core.ui.recovery.PasswordRecoveryView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class PasswordRecoveryPresenter(
    private val router: Router,
    private val repo: AuthRepository,
    private val verificationCodeInteractor: VerificationCodeInteractor,
    private val verificationEmailInteractor: EmailVerificationService,
    private val infoWriteUseCase: PasswordValidator
) : BaseMvpPresenter<PasswordRecoveryView>() {

    /**
     * Last submitted input, kept so onNextClick can pass it to the email verification screen;
     * before any submit it is null and becomes an empty string there.
     */
    private var lastRecoveryInput: String? = null

    private fun onEmailRestoreSuccess(datum: Datum) {
        viewState.showSuccessMessage(datum.nmResult ?: "")
    }

    private fun onEmailRestoreError(e: Throwable) {
        e.logError()
        viewState.showError(e)
    }

    /**
     * Returns its input unchanged; the phone path still routes the number through it before
     * storing it.
     */
    fun normalizeRecoveryInput(input: String): String= input

    private fun saveVerificationInfo(info: VerificationInfo) = infoWriteUseCase.execute(info)

    private fun showProgressOnPhone(disposable: Disposable?) = viewState.showProgress(true)

    private fun hideProgressOnPhone() = viewState.showProgress(false)

    private fun navigateToNewPassword(info: VerificationInfo) =  router.navigateTo(EntryNewPasswordScreen)

    private fun onPhoneRestoreError(e: Throwable) {
        viewState.showError(e)
        e.logError()
    }

    private fun showProgressOnEmail(disposable: Disposable?) = viewState.showProgress(true)

    private fun hideProgressOnEmail() = viewState.showProgress(false)

    fun isEmailInput(input: String) = EmailValidator().validate(input)

    fun isPhoneInput(input: String) = PhoneValidator().validate(input)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loaded on the IO scheduler and delivered on the main thread; a failure goes to showError
        // instead of showElements.
        addDisposableOnDestroy(repo.getAuthElements()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::showElements, viewState::showError)
        )

    }

    fun onNextClick() = router.navigateTo(EmailVerificationScreen(1, lastRecoveryInput ?: ""))

    fun onBackClick() = router.exit()

    fun submitRecoveryInput(recoveryInput: String) {
        lastRecoveryInput = recoveryInput
        // The phone check runs first, so input that both validators accept takes the phone path;
        // input neither accepts only triggers showInvalidInput.
        if (isPhoneInput(recoveryInput)) {
            // The repository gets the normalized value for the password change, while userData
            // keeps the raw input.
            repo.setPhoneToChangePassword(normalizeRecoveryInput(recoveryInput))
            repo.userData.phoneNumber = recoveryInput
            // doOnSuccess sits before observeOn, so the verification info is saved on whatever
            // thread restorePhone emits on, before navigation happens on the main thread.
            addDisposableOnDestroy(verificationCodeInteractor.restorePhone()
                .doOnSuccess{ verificationInfo-> saveVerificationInfo(verificationInfo) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({ disposable -> showProgressOnPhone(disposable) })
                .doFinally({ hideProgressOnPhone() })
                .subscribe({ success -> navigateToNewPassword(success) },
                { error: Throwable -> onPhoneRestoreError(error) })
            )

        } else if (isEmailInput(recoveryInput)) {
            // On success the view gets datum.nmResult, or an empty string when it is null.
            addDisposableOnDestroy(
                verificationEmailInteractor.restore(recoveryInput)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { disposable -> showProgressOnEmail(disposable) }
                    .doFinally { hideProgressOnEmail() }
                    .subscribe(
                        { success: Datum ->
                            onEmailRestoreSuccess(success)
                        }
                    ) { error: Throwable ->
                        onEmailRestoreError(error)
                    }
            )
        } else {
            viewState.showInvalidInput()
        }
    }
}
