/*
 * Runs the one-time-password sign-in screen: a valid phone number is saved in repo.userData, a
 * code is requested through repo.loadExample, the countdown is started, and the entered password
 * goes to repo.loginPasswordOneTimeLKK, whose result picks the next screen. On first attach it
 * subscribes to the timer's availability and tick streams, and each subscription is registered
 * with addDisposableOnDestroy. onPhoneEntered must succeed before onResendCode or
 * onPasswordEntered, since both read the saved number. Requests run on the io scheduler and report
 * to the view on the main thread.
 */
package ru.valledex.lkkcomu.presenter.password_one_time

import app.common.defaults.Defaults
import app.auth.AuthRepository
import app.Logger
import app.navigation.Router
import app.base.core.domain.feature.verification.ResourcesProvider
import app.base.core.domain.feature.verification.timer.OneTimePasswordService
import app.navigation.screens.FillEmptyProfileFieldsScreen
import app.navigation.screens.HomeScreen
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.base.core.ui.password.PasswordOneTimeView
import app.util.ext.logError
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class PasswordOneTimePresenter(
        private val repo: AuthRepository,
        private val router: Router,
        private val verificationCodeTimer: OneTimePasswordService,
        private val verificationResources: ResourcesProvider,
        private val schedulers: SchedulerProvider
) : BaseMvpPresenter<PasswordOneTimeView>(), Defaults {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()
        viewState.showInitialTimer()

        // Pushes each resend-availability value from the timer to the view on the UI scheduler.
        verificationCodeTimer.observeResendAvailability()
                .observeOn(schedulers.ui())
                .subscribe {
                    viewState.updateTimerAvailability(it)
                }.let {
                    addDisposableOnDestroy(it)
                }

        verificationCodeTimer.observeTick()
                .map {
                    // Formatting happens before observeOn, so it runs on whatever thread the timer
                    // emits on; only the finished text is delivered on the UI thread.
                    verificationResources.formatVerificationTimeSpend(it)
                }
                .observeOn(schedulers.ui())
                .subscribe {
                    viewState.updateTimer(it)
                }.let {
                    addDisposableOnDestroy(it)
                }
    }

    // "8" followed by exactly ten digits
    private fun isValidPhone(phone: String): Boolean {
        // The whole string must match: "89123456789" passes, while "+79123456789" and the
        // ten-character "8912345678" fail.
        return phone.matches("^[8]{1}[0-9]{10}$".toRegex())
    }

    fun goBack() {
        router.exit()
    }

    fun onPhoneEntered(phoneNumber: String) {
        // The number is saved before the request so later resend and login calls reuse it; an
        // invalid number sends nothing and only shows an error.
        if (isValidPhone(phoneNumber)) {
            repo.userData.phoneNumber = phoneNumber
            viewState.showLoading()
            subscribeToPhoneRequest(repo.loadExample(repo.userData.phoneNumber))
        } else {
            viewState.showPhoneError()
        }
    }

    fun onResendCode() {
        viewState.showLoading()
        // Resends to the number saved by onPhoneEntered; success takes the password path, which
        // also shows the password message.
        subscribeToPasswordRequest(repo.loadExample(repo.userData.phoneNumber))
    }

    fun onPasswordEntered(password: String) {
        // Only the empty string is rejected; a whitespace-only password is still sent.
        if (password != "") {
            loginWithPassword(password)
        } else {
            viewState.showEmptyPasswordError()
        }
    }

    private fun loginWithPassword(password: String) {
        viewState.showLoading()
        // Requires a phone number saved by onPhoneEntered; the !! throws here, before any request,
        // if it is null.
        repo.loginPasswordOneTimeLKK(repo.userData.phoneNumber!!, password)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui()).subscribe({
                    viewState.hideLoading()
                    // The emitted value is ignored; the outcome is read from repo.authResponse.
                    processResponse(repo.authResponse)
                }, {
                    viewState.hideLoading()
                    viewState.showApiError(it.message)
                    it.logError()
                }).let {
                    addDisposableOnDestroy(it)
                }
    }

    // Result 0 means success, 192 means the profile still has empty fields to fill
    private fun processResponse(response: AuthResponse?) {
        // A null response or any code other than 0 and 192 ends in the error branch, showing
        // nmResult, which is null when the response itself is null.
        if (response?.kdResult == 0) {
            repo.authResponse = response
            router.newRootScreen(HomeScreen)
        } else if(response?.kdResult == 192) {
                repo.authResponse = response
                router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_SMS))
        } else {
            viewState.showApiError(response?.nmResult)
        }
    }

    private fun subscribeToPhoneRequest(request: Single<Example>) {
        // Success starts the countdown, switches the view to code entry and hides loading last;
        // failures hide loading, show the message and log through Logger.
        request.subscribeOn(schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            verificationCodeTimer.start()
                            viewState.showOptionTriggers()
                            viewState.setButtonLoginState()
                            viewState.showSendingMessage(repo.userData.phoneNumber)
                            viewState.hideLoading()
                        },
                        {
                            viewState.hideLoading()
                            viewState.showApiError(it.message)
                            Logger.e(it)
                        }
                ).let {
                    addDisposableOnDestroy(it)
                }
    }

    private fun subscribeToPasswordRequest(request: Single<Example>) {
        // Same steps as the phone path plus showPasswordMessage; errors are logged with logError.
        request.subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                        {
                            verificationCodeTimer.start()
                            viewState.showOptionTriggers()
                            viewState.setButtonLoginState()
                            viewState.showSendingMessage(repo.userData.phoneNumber)
                            viewState.showPasswordMessage()
                            viewState.hideLoading()
                        },
                        {
                            viewState.hideLoading()
                            viewState.showApiError(it.message)
                            it.logError()
                        }
                ).let {
                    addDisposableOnDestroy(it)
                }
    }

    override fun onDestroy() {
        // Stops the countdown before the base class teardown runs.
        verificationCodeTimer.stop()
        super.onDestroy()
    }
}
