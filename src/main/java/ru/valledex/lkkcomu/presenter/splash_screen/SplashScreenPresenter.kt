/*
 * Decides where the app goes at startup. handleDeepLink is the entry: once the application has
 * started it either forwards a recognised deep link to its pipeline and navigates, or sends any
 * pending payment redirect and loads system settings after a one-second delay. A successful
 * settings response is stored in the auth and ranking repositories and then starts authProcedure,
 * whose login result chooses between the PIN screen, the user activity screen and UpdateAppScreen.
 * The launch intent, deep link intent and payment data are only read from fields, so their setters
 * have to run before handleDeepLink.
 */
package ru.valledex.lkkcomu.presenter.splash_screen

import android.content.Intent
import android.os.Handler
import app.lkk.core.LkkApplication
import app.navigation.screens.NetworkSettingsScreen
import app.navigation.screens.UpdateAppScreen
import app.navigation.screens.PinCodeScreen2
import app.navigation.screens.UserActivityScreen
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.Logger
import app.navigation.Router
import auth.lorlavan.interactor.RegistrationFormsRepo
import app.lkk.core.domain.pipeline.payment.PaymentRedirectPipeline
import app.lkk.core.domain.pipeline.lorlavan.ConfirmationGateway
import app.lkk.core.domain.pipeline.lorlavan.LorlavanAuthPipeline
import app.auth.AuthRepository
import app.auth.ranking.RankingRepository
import app.pin.PinAction
import app.lkk.core.ui.splash.SplashScreenView
import moxy.InjectViewState
import ru.valledex.lkkcomu.domain.entity.UpdateAppParams
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectOrRegisterNewAccountException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectUserAfterAuthException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import timber.log.Timber

/**
 * Startup presenter: loads system settings, logs the user in by LORLAVAN or a saved token, and
 * dispatches deep links.
 */
@InjectViewState
class SplashScreenPresenter(
    private val authorizationRepo: AuthRepository,
    private  var authInteractor: RegistrationFormsRepo,
    private val rankingRepo: RankingRepository,
    private val lorlavanAuthPipeline: LorlavanAuthPipeline,
    private val lorlavanProfileBindPipeline: ConfirmationGateway,
    private val paymentRedirectPipeline: PaymentRedirectPipeline,
    private val router: Router,
    private val schedulers: SchedulerProvider
) : BaseMvpPresenter<SplashScreenView>() {

    /**
     * Handed to UserActivityScreen whenever navigateUserActivity runs; it may still be null then.
     */
    private var launchIntent: Intent? = null
    private var deepLinkIntent: Intent? = null
    private val application: LkkApplication = LkkApplication.instance
    /**
     * Sent to the payment redirect pipeline when handleDeepLink finds no deep link intent.
     */
    private var paymentRedirectData: String? = null

    fun setLaunchIntent(intent: Intent?) {
        this.launchIntent = intent
    }

    fun setPaymentRedirectData(paymentRedirectData: String) {
        this.paymentRedirectData = paymentRedirectData
    }

    fun setDeepLinkIntent(intent: Intent?) {
        this.deepLinkIntent = intent
    }

    fun loadSystemSettings() {
        // doOnSuccess runs before the subscriber, so the settings are stored before
        // onSystemSettingsResult can start the login.
        addDisposableOnDestroy(authorizationRepo.getSystemSettingsSingle()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { example: Example -> saveSystemSettings(example) }
            .subscribe(
                { result -> onSystemSettingsResult(result) },
                { error -> onSystemSettingsError(error) }
            )
        )
    }

    private fun saveSystemSettings(example: Example){

        // Only the first data item's settings are used; an unsuccessful response, empty data or
        // null settings leave both repositories untouched.
        if (example.isSuccess) {
            example.data?.firstOrNull()?.systemSettings?.let { settings ->
                authorizationRepo.systemSettings = settings
                rankingRepo.setApiSettings(settings)
            }
        }
    }

    private fun onSystemSettingsResult(example: Example) {
        // A response can arrive without a transport error yet with isSuccess false; then its
        // errText is shown and no login starts.
        if (example.isSuccess) {
            authProcedure()
        } else {
            viewState.showError(example.errText)
        }
    }

    private fun onSystemSettingsError(throwable: Throwable?) {
        Timber.e(throwable)
        viewState.showNetworkWarning()
    }

    private fun onLorlavanLoginComplete() {
        proceedWithPincodeCheck()
    }

    /**
     * Profile-related LORLAVAN errors reset the stack to the auth screen carrying the exception; any
     * other error just pushes a plain auth screen.
     */
    private fun onLorlavanLoginError(error: Throwable?) {
        // A null error matches none of the type checks and falls into the else branch.
        when(error) {
            is LorlavanNeedConnectOrRegisterNewAccountException,
            is LorlavanNeedConnectUserAfterAuthException,
            is LorlavanNeedCallCenterException -> router.newRootScreen(UpdateAppScreen(lorlavanProfileException = error as ApiException))
            is LorlavanNeedUpdateProfileDataException -> router.newRootScreen(UpdateAppScreen(lorlavanProfileException = error as ApiException))
            else -> router.navigateTo(UpdateAppScreen())
        }
    }

    private fun onTokenLoginError(throwable: Throwable?) {
        Logger.e(throwable)
        // Non-API errors and API errors with any code other than "302" push a plain
        // UpdateAppScreen; only "302" adds UpdateAppParams built from true and the server's error
        // text.
        if (throwable is ApiException) {
            val errorCode = throwable.errorCode
            // server asks for an app update
            if ("302" == errorCode) {
                val params = UpdateAppParams(true, throwable.errorText)
                router.navigateTo(UpdateAppScreen(params))
            } else {
                router.navigateTo(UpdateAppScreen())
            }
        } else {
            router.navigateTo(UpdateAppScreen())
        }
    }

    private fun onTokenLoginSuccess(authResponse: Example?) {
        // The emitted value is not used; the decision reads authResponse from the repository
        // instead.
        val example = authorizationRepo.authResponse
        // kdResult 0 means a successful login
        if (example != null && example.kdResult == 0) {
            // When appIsRunning is set, the PIN check is skipped and the user goes straight to the
            // activity screen.
            if (application.appIsRunning) {
                navigateUserActivity()
            } else {
                proceedWithPincodeCheck()
            }
        } else {
            router.newRootScreen(UpdateAppScreen())
        }
    }

    private fun onDelayedStart() {
        loadSystemSettings()
    }

    fun authProcedure() {
        // LORLAVAN login takes precedence over a saved login and token.
        if (authInteractor.isLorlavanEnabled) {
            addDisposableOnDestroy(authInteractor.loginByLorlavan()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { onLorlavanLoginComplete() },
                    { error -> onLorlavanLoginError(error) }
                )
            )
        } else if (authorizationRepo.userToken != null && authorizationRepo.userLogin != null) {
            val userLogin = authorizationRepo.userLogin!!
            val userToken = authorizationRepo.userToken!!

            // Results are handled in doOnError/doOnSuccess; the empty subscribe leaves the error to
            // the global RxJava handler that the application installs.
            addDisposableOnDestroy(authorizationRepo.loginByPhoneAndToken(userLogin, userToken)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnError { throwable: Throwable? -> onTokenLoginError(throwable) }
                .doOnSuccess { example: Example? -> onTokenLoginSuccess(example) }
                .ignoreElement()
                .subscribe()
            )
        } else {
            // With neither LORLAVAN enabled nor a saved login and token, the stack is reset to
            // UpdateAppScreen.
            router.newRootScreen(UpdateAppScreen())
        }
    }
    fun postponeStart() {
        // Handler() binds to the calling thread's looper, so this has to be called from a thread
        // that has one, such as the main thread; the settings load starts 1000 ms later.
        Handler().postDelayed({ this.onDelayedStart() }, 1000)
    }

    fun handleDeepLink() {
        // Before the application has started, only the network warning is shown and neither the
        // link nor the payment data is processed.
        if (application.isStarted) {
            val intent = deepLinkIntent
            if (intent != null) {
                val dataString = intent.dataString
                if (dataString != null) {
                    // Prefixes are tested in order: a string starting with "lorlavan_profile" goes
                    // to the profile pipeline and the activity screen, and any unmatched string
                    // falls back to the delayed startup; a null dataString does nothing.
                    if (dataString.startsWith("lorlavan_auth")) {
                        lorlavanAuthPipeline.send(dataString)
                        router.navigateTo(UpdateAppScreen())
                    } else if (dataString.startsWith("lorlavan_profile")) {
                        lorlavanProfileBindPipeline.send(dataString)
                        navigateUserActivity()
                    } else if (dataString.startsWith("lorlavan_logout")) {
                        router.navigateTo(UpdateAppScreen())
                    } else {
                        postponeStart()
                    }
                }
            }
            else{
                // Payment data is forwarded only when no deep link intent is set, and the delayed
                // startup follows either way.
                paymentRedirectData?.let {
                    paymentRedirectPipeline.send(PaymentRedirect(it, null))
                }
                postponeStart()
            }
        } else {
            viewState.showNetworkWarning()
        }
    }

    fun navigateUserActivity() {
        router.newRootScreen(UserActivityScreen(launchIntent))
    }

    fun closeScreen() {
        router.exit()
    }

    fun navigateToAuth() = router.navigateTo(NetworkSettingsScreen)

    fun resetAuthIfNeeded() {
        // On a launch that is not the first, the LORLAVAN flag is cleared.
        if (!authorizationRepo.isFirstLaunch) {
            authorizationRepo.lorlavanActive = false
        }
    }

    fun proceedWithPincodeCheck() {
        // On a first launch the PIN screen opens with UNLOCK; on later launches the user goes
        // straight to the activity screen.
        if (authorizationRepo.isFirstLaunch) {
            router.newRootScreen(PinCodeScreen2(PinAction.UNLOCK))
        } else {
            navigateUserActivity()
        }
    }
}
