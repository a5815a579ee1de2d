/*
 * Drives the login screens: password login, support email, Lorlavan sign-in and registration,
 * logout, and navigation to related screens through the router. At construction it fetches the
 * push token, checks the one-time password option, and subscribes to the Lorlavan pipeline, whose
 * URLs start dynamic auth requests. Each request's outcome leads to the home screen, a follow-up
 * Lorlavan screen, or an error state. Async work runs on the io scheduler, results are observed on
 * the ui scheduler, and every subscription is tied to the view model's lifetime with untilDestroy.
 */
package app.auth.lorlavan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.Logger
import app.navigation.Router
import auth.lorlavan.interactor.RegistrationFormsRepo
import app.client.core.domain.common.push.PushNotificationInteractor
import app.lkk.core.domain.pipeline.lorlavan.LorlavanAuthPipeline
import app.remote.config.SiteSource
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.personal.cabinet.presentation.base.injectLazy
import app.personal.cabinet.presentation.base.subscribeTo
import app.personal.cabinet.presentation.navigation.browser.ExternalBrowserHelper
import app.navigation.screens.CallCenterScreen
import app.navigation.screens.FillEmptyProfileFieldsScreen
import app.navigation.screens.HomeScreen
import app.navigation.screens.NewPasswordScreen
import app.navigation.screens.OfficialSiteScreen
import app.navigation.screens.PassResScreen
import app.navigation.screens.RegistrationScreen
import app.navigation.screens.RestoreCodeScreen2
import app.navigation.screens.LorlavanBindExistingAccountScreen
import app.navigation.screens.LorlavanConnectRegisterAccountScreen
import app.navigation.screens.LorlavanUpdateProfileScreen
import app.navigation.screens.TechSupportEmailScreen
import ru.valledex.lkkcomu.utils.Event
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectOrRegisterNewAccountException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectUserAfterAuthException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.domain.resources.Site
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

abstract class AuthViewModel(
    app: Application,
    private val authInteractor: RegistrationFormsRepo,
    pushNotificationInteractor: PushNotificationInteractor,
    private val schedulers: SchedulerProvider,
    private val router: Router,
    private val officialSitesProvider: SiteSource
) : BaseViewModel(app) {

    /**
     * Resolved lazily on first access, but the init block reads it, so it is resolved while the
     * view model is constructed.
     */
    val lorlavanAuthPipeline by injectLazy(LorlavanAuthPipeline::class.java)

    val elements = EventLiveData<List<Element>>()
    val loginStatesBunch = EventLiveData<Unit>()
    val supportStates = EventLiveData<Unit>()
    val lorlavanAuthStatesBunch = EventLiveData<Unit>()
    /**
     * Exposed as read-only LiveData but backed by a MutableLiveData, which is why the class casts
     * it back before writing.
     */
    val oneTimeButtonVisible: LiveData<Boolean> = MutableLiveData()
    val callCenterContacts: LiveData<Event<List<TmkCallCenterContact>>> = MutableLiveData()
    val showOneTimeButton = MutableLiveData<Boolean>()
    val showConfirmDialog = ActionLiveData<Unit>()
    val sites = MutableLiveData<Event<List<Site>>>()
    /**
     * Set synchronously in init from isOneTimePswEnabled, while showOneTimeButton is filled later
     * by the asynchronous checkOneTimePsw.
     */
    val oneTimeButtonShown: LiveData<Boolean> = MutableLiveData<Boolean>()

    val logoutStates = EventLiveData<Unit>()

    init {
        // Runs once per view model. A successful result is ignored and failures are only logged,
        // so the screen works without a push token.
        pushNotificationInteractor.getAndSavePushToken()
            .subscribe({ Unit }, { Logger.e(it) })
            .untilDestroy()

        // postValue is used because the result may arrive off the main thread.
        authInteractor.checkOneTimePsw().subscribe({ showOneTimeButton.postValue(it) }, { Logger.e(it) })
            .untilDestroy()

        (oneTimeButtonShown as MutableLiveData).value = authInteractor.isOneTimePswEnabled()

        // Because the request is not chained into the returned Completable, an error in one auth
        // request never ends the observation of later URLs. URLs arriving close together start
        // overlapping requests.
        lorlavanAuthPipeline.observe()
            .flatMapCompletable { url ->
                lorlavanAuthStatesBunch.postLoading(true)

                // the auth request runs in its own subscription, the pipeline stream itself always completes
                authInteractor.lorlavanDynamicAuth(url)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doAfterTerminate { lorlavanAuthStatesBunch.postLoading(false) }
                    .subscribe({ _ ->
                        router.newRootScreen(HomeScreen)
                    }, {
                        // Lorlavan outcomes that need more input from the user go to their own
                        // screens. Only the other errors are shown as an error state.
                        if (it is LorlavanNeedConnectOrRegisterNewAccountException) {
                            // Each follow-up screen receives the data carried by its exception:
                            // none, the LKK login, or the fields to update.
                            router.navigateTo(LorlavanConnectRegisterAccountScreen)
                        } else if (it is LorlavanNeedConnectUserAfterAuthException) {
                            router.navigateTo(LorlavanBindExistingAccountScreen(it.loginLkk))
                        } else if (it is LorlavanNeedUpdateProfileDataException) {
                            router.navigateTo(LorlavanUpdateProfileScreen(it.updateFields))
                        } else {
                            lorlavanAuthStatesBunch.postError(it)
                        }
                    })
                    .untilDestroy()

                // Completes at once, so the pipeline subscription does not wait for the request.
                Completable.complete()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe()
            .untilDestroy()
    }

    fun login(login: CharSequence?, password: CharSequence?) {
        // Null input becomes an empty string, so the interactor always gets non-null credentials.
        observeLogin(authInteractor.loginWithPassword(login ?: "", password ?: ""))
    }

    fun sendEmail(number: CharSequence, theme: CharSequence) {
        // Reuses the login flow. When the support-email request completes, HomeScreen becomes the
        // new root, and its loading and errors go to loginStatesBunch.
        observeLogin(authInteractor.sendSupportEmail(number, theme))
    }

    fun callCallCenter(callCenterContact: TmkCallCenterContact) {
        // A contact without a phone opens the call-center screen with an empty number.
        router.navigateTo(CallCenterScreen(callCenterContact.nnContactPhone ?: ""))
    }

    fun resetAccount() {
        // The saved account is cleared before navigating, so the restore flow starts without it.
        authInteractor.clearSavedAccount()
        router.navigateTo(RestoreCodeScreen2(4))
    }

    fun openAuthScreen() = router.navigateTo(NewPasswordScreen)

    /**
     * Open so that subclasses can replace it. This base version opens the call-center screen with
     * an empty number.
     */
    open fun openLorlavanDialog() = router.navigateTo(CallCenterScreen(""))

    fun loadSites() {
        // Reads the sites synchronously and uses setValue, so this must be called on the main
        // thread.
        sites.value = Event(officialSitesProvider.getSites())
    }

    fun openMainScreen() = router.navigateTo(PassResScreen)

    fun openPassword() = router.navigateTo(RegistrationScreen)

    fun openSite(site: Site) = router.navigateTo(OfficialSiteScreen(site.url))

    fun openLorlavanRegistration() {
        // The URL is fetched on io and the browser is opened on ui with the application context.
        // ignoreElement then leaves only completion or an error for loginStatesBunch.
        authInteractor.getLorlavanRegistrationUrl()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { registrationUrl ->
                ExternalBrowserHelper.openExternalBrowser(getApplication(), registrationUrl)
            }
            .ignoreElement()
            .subscribeTo(loginStatesBunch)
            .untilDestroy()
    }

    fun openSupportEmail() {
        authInteractor.supportMessage()
            .observeOn(schedulers.ui())
            .doOnSuccess { router.navigateTo(TechSupportEmailScreen(data = it)) }
            .ignoreElement()
            .subscribeTo(supportStates)
            .untilDestroy()
    }

    /**
     * Loading is shown from subscription until termination, and doFinally clears it on success,
     * error or dispose.
     */
    fun observeLogin(completable: Completable) {
        completable.observeOn(schedulers.ui())
            .doOnComplete {
                // Navigation runs in doOnComplete, so HomeScreen becomes the root before the
                // subscriber posts Unit to loginStatesBunch.data.
                router.newRootScreen(HomeScreen)
            }
            .observeOn(schedulers.ui())
            .doOnSubscribe { loginStatesBunch.postLoading(true) }
            .doFinally { loginStatesBunch.postLoading(false) }
            .subscribe({
                (loginStatesBunch.data as MutableLiveData).postValue(Unit)
            }, { e ->
                // "129": the account needs verification, "192": the user data has to be refilled
                if ((e as? ApiException)?.errorCode == "129") {
                    // A verification-required error opens a confirmation dialog instead of an
                    // error state.
                    showConfirmDialog.postValue(Unit)
                } else if ((e as? ApiException)?.errorCode == "192")
                    router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_AUTH))
                else {
                    (loginStatesBunch.error as ActionLiveData).postValue(e)
                }
            })
            .untilDestroy()
    }

    fun logout() {
        // The logout result, loading and errors go to logoutStates, subscribed on io and observed
        // on ui.
        authInteractor.lorlavanLogout()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeTo(logoutStates)
            .untilDestroy()
    }

    companion object

}
