/*
 * Runs a four-digit PIN screen whose behaviour depends on the PinAction given to setAction:
 * setting a new PIN, disabling it, changing it, or unlocking. setAction must be called first,
 * because every handler reads the lateinit action. onDigitEntered collects digits and calls
 * checkEnteredPin once four are held. checkEnteredPin compares them with confirmPin or savedPin,
 * updates the view, and writes authRepo state. For APPLY, leaving the screen also emits Unit on
 * phoneConfirmationPipeline.
 */
package ru.valledex.lkkcomu.presenter.pin

import app.base.core.R
import app.auth.AuthRepository
import app.navigation.Router
import app.account.interactor.AccountInteractor
import auth.lorlavan.interactor.RegistrationFormsRepo
import app.base.core.domain.pipeline.phone.ScreenDataRepository
import app.navigation.screens.UpdateAppScreen
import app.navigation.screens.NewUserScreen
import app.navigation.screens.UserActivityScreen
import app.pin.PinAction
import app.base.core.ui.pin.PinView
import app.util.ext.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class PinPresenter(
        private val router: Router,
        private val authRepo: AuthRepository,
        private val authInteractor: RegistrationFormsRepo,
        private val accountInteractor: AccountInteractor,
        private val phoneConfirmationPipeline: ScreenDataRepository
) : BaseMvpPresenter<PinView>() {

    /**
     * Reading this before setAction throws UninitializedPropertyAccessException.
     */
    private lateinit var action: PinAction
    /**
     * Set asynchronously only in UNLOCK mode. It stays null until that request succeeds, so
     * onBackPressed may pass null to the view.
     */
    private var forgotContent: List<Content>? = null
    /**
     * In CHANGE mode this becomes true once the current PIN has matched. After that, four-digit
     * entries are treated as the new PIN.
     */
    private var oldPinVerified = false
    /**
     * Once true, onDigitEntered ignores all further digits.
     */
    private var pinSubmitted = false
    /**
     * Read once at construction, so a PIN stored later by this presenter is not reflected here.
     */
    private var savedPin = authRepo.sessionKey
    /**
     * Holds at most four String elements. Comparisons with savedPin use the list's toString form,
     * for example "[1, 2, 3, 4]".
     */
    private var enteredPin = emptyList<String>()
    /**
     * Holds the first entry of a new PIN while waiting for it to be repeated. Empty means there is
     * no first entry yet.
     */
    private var confirmPin = emptyList<String>()
    private val biometricAvailable = authInteractor.isBiometricAvailable()

    /**
     * Sets a default icon, subtitle and button icon, then overrides them for the given action.
     */
    fun setAction(action: PinAction) {
        this.action = action
        viewState.setIcon(R.drawable.ic_pin_action)
        viewState.setSubtitle(R.string.pin_subtitle)
        viewState.setButtonIcon(R.drawable.ic_pin_button)
        when (this.action) {
            PinAction.APPLY -> viewState.setTitle(R.string.pin_title_new)
            PinAction.DISABLE -> viewState.setTitle(R.string.pin_title_disable)
            PinAction.CHANGE -> {
                viewState.setTitle(R.string.pin_title_change)
                viewState.setSubtitle(R.string.pin_subtitle_forgot)
            }
            PinAction.UNLOCK -> {
                viewState.setTitle(R.string.pin_title_unlock)
                viewState.setSubtitle(R.string.pin_subtitle_forgot)
                viewState.setButtonIcon(null)
                if (biometricAvailable) {
                    viewState.setIcon(R.drawable.ic_pin_biometric)
                }
                // Keeps the content of the first element whose kdElement equals
                // KD_ELEM_PIN_FORGOT_MESSAGE, or null if none matches. Errors are only logged, and
                // the subscription is disposed with the presenter.
                authInteractor.getAuthElements()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { forgotContent = it.firstOrNull { item -> item.kdElement == KD_ELEM_PIN_FORGOT_MESSAGE }?.content },
                                { error -> error.logError() }
                        )
                        .apply { addDisposableOnDestroy(this) }
            }
        }
    }

    fun onDigitEntered(digit: String) {
        if (pinSubmitted) return
        // A digit that arrives when four are already held is dropped, but the length update and
        // the check below still run again.
        if (enteredPin.size < 4) {
            enteredPin = enteredPin + digit
        }
        viewState.setPinLength(enteredPin.size)
        if (enteredPin.size == 4) checkEnteredPin()
    }

    fun onDeletePressed() {
        // In UNLOCK mode with biometrics available, the delete key opens the biometric prompt
        // instead of erasing. Otherwise it removes the last digit, and does nothing when the entry
        // is empty.
        if (action == PinAction.UNLOCK && biometricAvailable) {
            showBiometricPrompt()
        } else if (enteredPin.isNotEmpty()) {
            enteredPin = enteredPin.subList(0, enteredPin.size - 1)
            viewState.setPinLength(enteredPin.size)
        }
    }

    fun onSkipPressed() {
        if (action == PinAction.APPLY) phoneConfirmationPipeline.emit(Unit)
        router.exit()
    }

    fun onCancelPressed() {
        // Unlike onSkipPressed, cancelling also sets lorlavanActive to true before leaving.
        authRepo.lorlavanActive = true
        if (action == PinAction.APPLY) phoneConfirmationPipeline.emit(Unit)
        router.exit()
    }

    fun onBackPressed() {
        // CHANGE and UNLOCK stay on this screen and show the forgot-PIN content. DISABLE just
        // exits.
        when (action) {
            PinAction.APPLY -> {
                phoneConfirmationPipeline.emit(Unit)
                router.exit()
            }
            PinAction.CHANGE,
            PinAction.UNLOCK -> viewState.showForgotContent(forgotContent)
            else -> router.exit()
        }
    }

    fun goBack() {
        router.exit()
    }

    fun showKeyboard() {
        viewState.focusInput()
    }

    fun showBiometricPrompt() {
        if (biometricAvailable) viewState.showBiometricAction()
    }

    fun openAuthScreen() {
        // Replaces the whole back stack, so going back cannot return to the PIN screen.
        router.newRootScreen(UserActivityScreen())
    }

    private fun checkEnteredPin() {
        when (action) {
            PinAction.APPLY -> {
                // The first pass stores the entry as confirmPin and asks for a repeat. A mismatch
                // on the second pass clears both lists, so the user starts over.
                if (confirmPin.isEmpty()) {
                    confirmPin = enteredPin
                    enteredPin = emptyList()
                    viewState.setTitle(R.string.pin_title_repeat)
                    viewState.setPinLength(enteredPin.size)
                } else {
                    if (confirmPin == enteredPin) {
                        pinSubmitted = true
                        // Stores the list's string form, which is the same form the other modes
                        // compare against savedPin.
                        authRepo.sessionKey = enteredPin.toString()
                        authRepo.isFirstLaunch = true
                        // When biometrics are both supported and enabled, the flag is switched off
                        // and the input refocused instead of exiting. pinSubmitted keeps further
                        // digits out.
                        if (authInteractor.isBiometricSupported() && authInteractor.isBiometricEnabled()) {
                            authInteractor.setBiometricEnabled(false)
                            showKeyboard()
                        } else {
                            viewState.setPinLength(enteredPin.size)
                            phoneConfirmationPipeline.emit(Unit)
                            router.exit()
                        }
                    } else {
                        confirmPin = emptyList()
                        enteredPin = emptyList()
                        viewState.setTitle(R.string.pin_title_mismatch)
                        viewState.setPinLength(enteredPin.size)
                    }
                }
            }
            PinAction.DISABLE -> {
                // A correct PIN clears the stored key and both flags. A wrong one clears the entry
                // and shows an error title.
                if (enteredPin.toString() == savedPin) {
                    authRepo.sessionKey = ""
                    authRepo.isFirstLaunch = false
                    authRepo.lorlavanActive = false
                    router.exit()
                } else {
                    enteredPin = emptyList()
                    viewState.setPinLength(enteredPin.size)
                    viewState.setTitle(R.string.pin_title_wrong)
                }
            }
            PinAction.CHANGE -> {
                // CHANGE runs in three stages: old PIN, new PIN, repeat. Example: with savedPin
                // "[1, 2, 3, 4]", entering 1234 sets oldPinVerified. Entering 5678 then fills
                // confirmPin, and entering 5678 again stores it and exits.
                if (enteredPin.toString() != savedPin && !oldPinVerified) {
                    enteredPin = emptyList()
                    viewState.setTitle(R.string.pin_title_wrong)
                    viewState.setPinLength(enteredPin.size)
                } else if (enteredPin.toString() == savedPin && !oldPinVerified) {
                    oldPinVerified = true
                    enteredPin = emptyList()
                    viewState.setTitle(R.string.pin_title_new)
                    viewState.setPinLength(enteredPin.size)
                } else if (oldPinVerified) {
                    if (enteredPin.isNotEmpty() && confirmPin.isEmpty()) {
                        confirmPin = enteredPin
                        enteredPin = emptyList()
                        viewState.setTitle(R.string.pin_title_repeat)
                        viewState.setPinLength(enteredPin.size)
                    } else if (enteredPin != confirmPin && confirmPin.isNotEmpty()) {
                        enteredPin = emptyList()
                        confirmPin = emptyList()
                        viewState.setTitle(R.string.pin_title_mismatch)
                        viewState.setPinLength(enteredPin.size)
                    } else if (enteredPin == confirmPin && confirmPin.isNotEmpty()) {
                        authRepo.sessionKey = enteredPin.toString()
                        router.exit()
                    }
                }
            }
            PinAction.UNLOCK -> {
                // A match opens the authenticated screen as the new root. Otherwise the entry is
                // cleared for another try, with no limit on attempts.
                if (enteredPin.toString() == savedPin) {
                    openAuthScreen()
                } else {
                    viewState.setTitle(R.string.pin_title_wrong)
                    enteredPin = emptyList()
                    viewState.setPinLength(enteredPin.size)
                }
            }
        }
    }

    fun logout() {
        // Navigation happens only after logout completes. On error, the error is logged and the
        // screen stays. UNLOCK leads to UpdateAppScreen, and every other mode leads to
        // NewUserScreen.
        accountInteractor.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    if (action == PinAction.UNLOCK) {
                        router.newRootScreen(UpdateAppScreen())
                    } else {
                        router.newRootScreen(NewUserScreen)
                    }
                }
                .subscribe({}, { error -> error.logError() })
                .apply { addDisposableOnDestroy(this) }
    }

    companion object {
        /**
         * The kdElement value that selects the forgot-PIN message among the auth elements.
         */
        private const val KD_ELEM_PIN_FORGOT_MESSAGE = 226
    }
}
