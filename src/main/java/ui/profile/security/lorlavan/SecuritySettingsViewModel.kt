/*
 * Backs the security settings screen: it routes each row's tap through Router, runs the logout
 * chain and exposes fingerprint-related state as LiveData. At construction it posts
 * fingerprintSupported from isAuthorized, starts isEmailConfirmed and binds it into
 * _fingerprintEnabled, then sets fingerprintState from authRepo. Logout refreshes the profile
 * cache, may also log out of Lorlavan, and reports to logoutResult. Every Rx subscription is
 * registered through addDisposable.
 */
package ui.profile.security.lorlavan

import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import app.pin.PinAction
import app.auth.AuthRepository
import app.navigation.Router
import auth.lorlavan.interactor.RegistrationFormsRepo
import app.profile.ProfileRepository
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.bindTo
import app.navigation.screens.NewUserScreen
import app.navigation.screens.PinCodeScreen
import ru.valledex.lkkcomu.ui.navigation.screens.ProfileChangePasswordScreen
import app.navigation.screens.ProfileContactsScreen
import app.navigation.screens.ProfileLinkedSystemsScreen
import app.navigation.screens.ProfilePasswordScreen
import app.navigation.screens.ProfilePersonalScreen
import app.navigation.screens.ProfileSetPasswordScreen
import ru.valledex.lkkcomu.ui.navigation.screens.LorlavanSettingsScreen

class SecuritySettingsViewModel(
    private val router: Router,
    authRepo: AuthRepository,
    private val authInteractor: RegistrationFormsRepo,
    private val profileInteractor: ProfileRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    private val _logoutResult = EventLiveData<Unit>()
    private val _fingerprintEnabled = EventLiveData<Boolean>()
    private val _fingerprintState = MutableLiveData<Boolean>()
    private val _fingerprintSupported = EventLiveData<Boolean>()

    init {
        loadFingerprintState()
        loadLinkedSystems()
        // setValue stores the value at once, unlike the postValue in loadFingerprintState, which
        // is delivered later on the main thread.
        _fingerprintState.value = authRepo.isFingerPrintAvailable
    }

    val logoutResult: EventLiveData<Unit>
        get() = _logoutResult

    val isFingerprintEnable: EventLiveData<Boolean>
        get() = _fingerprintEnabled

    val fingerprintState: MutableLiveData<Boolean>
        get() = _fingerprintState

    val fingerprintSupported: EventLiveData<Boolean>
        get() = _fingerprintSupported

    fun goBack() {
        router.exit()
    }

    /**
     * The Lorlavan flag is read once, before anything subscribes. The cache refresh runs on the io
     * scheduler. defer builds the second step only after the refresh completes: lorlavanLogout
     * when the flag was true, otherwise an empty completion. Completion is handled on the ui
     * scheduler, and only the non-Lorlavan path resets the stack to NewUserScreen; the Lorlavan
     * path does no navigation here.
     */
    fun logout() {
        val isLoggedWithLorlavan = authInteractor.isLoggedWithLorlavan()
        var completable = profileInteractor.refreshCache()
            .subscribeOn(schedulers.io())
        completable = completable.andThen(
            Completable.defer {
                if (isLoggedWithLorlavan)
                    authInteractor.lorlavanLogout()
                else
                    Completable.complete()
            })
        completable = completable.observeOn(schedulers.ui())
            .doOnComplete { if (!isLoggedWithLorlavan) router.newRootScreen(NewUserScreen) }

        // bindTo feeds the chain's outcome into _logoutResult, which the fragment reads for
        // progress and errors.
        addDisposable(completable.bindTo(_logoutResult))
    }

    fun openRecoveryScreen() = router.navigateTo(ProfilePasswordScreen)

    fun openPasswordSettings() = router.navigateTo(ProfileContactsScreen)

    fun openLinkedSystems() = router.navigateTo(ProfileLinkedSystemsScreen)

    fun openFingerprintSettings() = router.navigateTo(ProfilePersonalScreen)

    fun openSetPassword() = router.navigateTo(ProfileSetPasswordScreen)

    fun openLorlavanSettings() = router.navigateTo(LorlavanSettingsScreen)

    fun loadLinkedSystems() {
        val fetchData = profileInteractor.isEmailConfirmed()

        addDisposable(fetchData.bindTo(_fingerprintEnabled))
    }

    fun loadFingerprintState() {
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        _fingerprintSupported.postValue(profileInteractor.isAuthorized())
    }

    fun changePassword() = router.navigateTo(ProfileChangePasswordScreen)

    fun changePinCode() {
        router.navigateTo(PinCodeScreen(PinAction.CHANGE))
    }

    /**
     * When not authorized, false is posted without calling the repository; on error, false is
     * posted before the error reaches the bindTo subscription.
     */
    fun toggleFingerprint() {
        if (profileInteractor.isAuthorized()) {
            val checkNumber = profileInteractor.toggleFingerprint()
                .observeOn(schedulers.ui())
                .doOnError { isFingerprintEnable.postValue(false) }

            addDisposable(checkNumber.bindTo(_fingerprintEnabled))
        } else {
            _fingerprintEnabled.postValue(false)
        }
    }

    /**
     * An authorized user goes to the PIN screen in DISABLE mode; any other user goes there in
     * APPLY mode.
     */
    fun switchFingerprint() {
        if (profileInteractor.isAuthorized()) {
            router.navigateTo(PinCodeScreen(PinAction.DISABLE))
        } else {
            router.navigateTo(PinCodeScreen(PinAction.APPLY))
        }
    }
}
