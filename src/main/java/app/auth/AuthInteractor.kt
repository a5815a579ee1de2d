package app.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.client.common.domain.SessionProvider
import app.di.definitions.ApiVersionProvider
import app.personal.cabinet.presentation.navigation.browser.ExternalBrowserHelper
import auth.lorlavan.interactor.RegistrationFormsRepo
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectOrRegisterNewAccountException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.domain.exceptions.BatchExceptions
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * The sign-in screens' operations over AuthRepository: login by password, the one-time password
 * and biometric flags, the onboarding counter, the support e-mail, and the Lorlavan sign-in (the
 * provider's single sign-on), whose profile travels in the deep link that the sign-on returns
 * with and is handed to the server's Lorlavan queries.
 */
class AuthInteractor(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val sessionProvider: SessionProvider,
    private val lorlavanService: LorlavanInternalService,
    private val apiVersionProvider: ApiVersionProvider
) : RegistrationFormsRepo {

    /**
     * A file of its own, apart from AuthRepository's auth_prefs, so clearAutoAuthData keeps the
     * onboarding values and the Lorlavan profile.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val settings get() = authRepository.systemSettings

    /**
     * Empty, never null, when there is no session; the Lorlavan calls send it as it is.
     */
    private val session: String get() = sessionProvider.session.orEmpty()

    /** The Lorlavan profile (or token) of the last sign-on deep link. */
    private var lorlavanProfile: String
        get() = prefs.getString(KEY_LORLAVAN_PROFILE, null).orEmpty()
        set(value) = prefs.edit().putString(KEY_LORLAVAN_PROFILE, value).apply()

    // ---- login ----

    /**
     * Checks that both fields are filled (the errors come together in BatchExceptions), then
     * signs in; an answer that asks to fill in the profile (kd_result 192) fails with
     * ApiException("192") so the screen opens the form.
     */
    override fun loginWithPassword(login: CharSequence, password: CharSequence): Completable = Completable.defer {
        // Inside defer, so the fields are checked on each subscribe. Both checks run before
        // failing, so the screen can mark both fields at once.
        val errors = mutableListOf<Throwable>()
        // The login needs a non-blank character and is trimmed when sent. The password needs only
        // a length and is sent as typed, so spaces in it count.
        if (login.isBlank()) errors += DataValidationException(context.getString(R.string.auth_login_empty), DataValidationExceptionType.LOGIN)
        if (password.isEmpty()) errors += DataValidationException(context.getString(R.string.auth_password_empty), DataValidationExceptionType.PASSWORD)
        if (errors.isNotEmpty()) Completable.error(BatchExceptions(errors))
        else authRepository.login(login.toString().trim(), password.toString()).flatMapCompletable { checkLoginResult() }
    }

    /**
     * Reads the response that onLogin stored. An answer with no data leaves the previous login's
     * response, so the check sees that one.
     */
    private fun checkLoginResult(): Completable {
        val response = authRepository.authResponse
        // No response at all counts as success.
        return if (response?.kdResult == AuthResponse.KD_REFILL_USER_DATA) {
            Completable.error(ApiException(AuthResponse.KD_REFILL_USER_DATA_STR, response.nmResult))
        } else {
            Completable.complete()
        }
    }

    override fun getAuthElements(): Single<List<Element>> = authRepository.getAuthElements()

    override fun isOneTimePswEnabled(): Boolean = settings.oneTimePswEnable

    /**
     * Read on subscribe, so it follows the settings of the last login.
     */
    override fun checkOneTimePsw(): Single<Boolean> = Single.fromCallable { isOneTimePswEnabled() }

    override fun clearSavedAccount() = authRepository.clearAutoAuthData()

    // ---- biometric ----

    override fun isBiometricSupported(): Boolean = FingerprintManagerCompat.from(context).isHardwareDetected

    override fun isBiometricEnabled(): Boolean = authRepository.isFingerPrintEnabled

    override fun setBiometricEnabled(enabled: Boolean) = authRepository.saveFingerPrintEnable(enabled)

    /** The fingerprint may unlock the app: a sensor with an enrolled finger, and the user turned it on. */
    override fun isBiometricAvailable(): Boolean = authRepository.isFingerPrintAvailable && isBiometricEnabled()

    // ---- onboarding ----

    override fun isOnboardingShown(): Boolean = prefs.getBoolean(KEY_ONBOARDING_SHOWN, false)

    /**
     * apply writes to disk later, but reads in this process see the new value at once.
     */
    override fun setOnboardingShown(shown: Boolean) = prefs.edit().putBoolean(KEY_ONBOARDING_SHOWN, shown).apply()

    override fun getOnboardingShowCount(): Int = prefs.getInt(KEY_ONBOARDING_COUNT, 0)

    override fun setOnboardingShowCount(count: Int) = prefs.edit().putInt(KEY_ONBOARDING_COUNT, count).apply()

    // ---- support ----

    /** Recipient, subject and text of an e-mail to the support. */
    override fun supportMessage(): Single<List<String>> = Single.fromCallable {
        // The order is fixed: recipient, subject, text. The text template takes the version, model
        // and release as its three arguments.
        listOf(
            settings.supportEmail.orEmpty(),
            context.getString(R.string.support_email_subject),
            context.getString(R.string.support_email_text, appVersion(), Build.MODEL, Build.VERSION.RELEASE)
        )
    }

    /** Opens the e-mail app with a message to the support: the theme as subject, the text as body. */
    override fun sendSupportEmail(number: CharSequence, theme: CharSequence): Completable = Completable.fromAction {
        // The flag lets a non-activity context start the mail app. With no app for mailto,
        // startActivity throws ActivityNotFoundException, and fromAction passes it on as the
        // error.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + settings.supportEmail.orEmpty()))
            .putExtra(Intent.EXTRA_SUBJECT, theme.toString())
            .putExtra(Intent.EXTRA_TEXT, number.toString())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * versionName can be null; orEmpty keeps the word null out of the support text.
     */
    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    // ---- Lorlavan single sign-on ----

    override val isLorlavanEnabled: Boolean get() = settings.lorlavanIntegration

    override fun isLoggedWithLorlavan(): Boolean = authRepository.lorlavanActive

    /**
     * Empty when the settings hold no URL.
     */
    override fun getLorlavanRegistrationUrl(): Single<String> = Single.fromCallable { settings.lorlavanUrl.orEmpty() }

    /**
     * The profile redirect URL when the settings have one, else the registration URL.
     */
    override fun getLorlavanProfileBindUrl(): Single<String> =
        Single.fromCallable { settings.lorlavanRedirectUrlProfile ?: settings.lorlavanUrl.orEmpty() }

    /**
     * Signs in with the Lorlavan profile of the sign-on deep link: action=auth with its
     * lorlavan_token.
     */
    override fun lorlavanDynamicAuth(url: String): Single<Example> {
        // Saved before the sign-in, so after error 150 the registration and linking calls still
        // find the profile.
        lorlavanProfile = profileOf(url)
        // The diff check runs only after a sign-in, and its failure fails the whole Single even
        // though the sign-in succeeded.
        return loginWithLorlavanProfile().flatMap { lorlavanCheckDiff().andThen(Single.just(it)) }
    }

    /** At start-up: signs in again with the Lorlavan profile kept from the last sign-on. */
    override fun loginByLorlavan(): Completable =
        if (lorlavanProfile.isEmpty()) Completable.error(ApiException(ERR_NO_LORLAVAN_PROFILE, null))
        else loginWithLorlavanProfile().ignoreElement()

    override fun authWithLorlavanProfile(): Completable = loginWithLorlavanProfile().ignoreElement()

    /**
     * A sign-on profile that no account profile is linked to (err_code 150) fails with
     * LorlavanNeedConnectOrRegisterNewAccountException, so the screen offers to link or register.
     */
    private fun loginWithLorlavanProfile(): Single<Example> =
        authRepository.loginByQuery(hashMapOf(FIELD_LORLAVAN_TOKEN to lorlavanProfile))
            .onErrorResumeNext { e: Throwable ->
                Single.error(
                    if (e is ApiException && e.errorCode == ERR_LORLAVAN_NOT_LINKED)
                        LorlavanNeedConnectOrRegisterNewAccountException(e.errorCode, e.errorText)
                    else e
                )
            }
            .doOnSuccess { authRepository.lorlavanActive = true }

    /**
     * Registers a new profile from the Lorlavan profile; the new profile and its phone are kept for
     * the confirmation of the phone by the code the server sent (the code screen).
     */
    override fun lorlavanRegUser(): Completable =
        lorlavanService.getLorlavanRegUser(apiVersionProvider.apiVersion, lorlavanProfile)
            .compose(BaseResponse.fetchResult<LorlavanRegUserResponse>())
            .doOnSuccess { rows ->
                rows.firstOrNull()?.let {
                    // Only the first row counts; an empty answer completes without setting the
                    // profile or phone.
                    authRepository.setUserId(it.idProfile)
                    authRepository.userData.phoneNumber = it.nnPhone
                }
            }
            .ignoreElement()

    /** Signs in with the login and password of an existing profile and links the Lorlavan profile to it. */
    override fun bindLorlavanWithLogin(login: CharSequence, password: CharSequence): Completable =
        linkWithLogin(login, password).andThen(lorlavanCheckDiff())

    /** As bindLorlavanWithLogin; the connect screen checks the profile differences itself afterwards. */
    override fun connectExitingAccount(login: CharSequence, password: CharSequence): Completable =
        linkWithLogin(login, password)

    /**
     * The link call runs only after the password login succeeds, and session is read at that
     * point, so it sends the new session. lorlavanActive is set only when both calls succeed.
     */
    private fun linkWithLogin(login: CharSequence, password: CharSequence): Completable =
        authRepository.login(login.toString().trim(), password.toString())
            .flatMap { lorlavanService.getLorlavanLinkUser(session, lorlavanProfile) }
            .ignoreElement()
            .doOnComplete { authRepository.lorlavanActive = true }

    /** Links the Lorlavan profile of the deep link to the signed-in profile. */
    override fun lorlavanBindUserProfile(url: String): Completable = Completable.defer {
        // The profile is saved on subscribe, so the link call uses the profile and session of that
        // moment.
        lorlavanProfile = profileOf(url)
        lorlavanService.getLorlavanLinkUser(session, lorlavanProfile).ignoreElement()
            .andThen(lorlavanCheckDiff())
    }

    /**
     * The profile fields whose sign-on value differs from the account profile's (LorlavanCheckDiff):
     * when there are any, fails with LorlavanNeedUpdateProfileDataException carrying them (the user
     * stays signed in and is asked whether to take them over).
     */
    override fun lorlavanCheckDiff(): Completable =
        Completable.defer {
            // Deferred so the session and profile are read on subscribe, after any login or link
            // that comes before it in the chain built with andThen.
            lorlavanService.getLorlavanCheckDiff(session, lorlavanProfile)
                .compose(BaseResponse.fetchResult())
                .flatMapCompletable { rows ->
                    if (rows.isEmpty()) Completable.complete()
                    else Completable.error(LorlavanNeedUpdateProfileDataException(
                        rows.map { VlParam(it.nmParam, it.nmTitle, it.vlParam) }))
                }
        }

    /**
     * Deferred so the call sends the session that exists at subscribe time.
     */
    override fun lorlavanUpdateUser(): Completable =
        Completable.defer { lorlavanService.getLorlavanUpdateUser(session).ignoreElement() }

    override fun lorlavanNoUpdateUser(): Completable =
        Completable.defer { lorlavanService.getLorlavanNoUpdateUser(session).ignoreElement() }

    /**
     * Ends the Lorlavan sign-in: the kept profile is forgotten and the sign-on's logout page opens;
     * it returns with the lorlavan_logout link, which the start leads to the login screen.
     */
    override fun lorlavanLogout(): Completable = Completable.fromAction {
        // Cleared first, so the next start's loginByLorlavan fails with code 3 even if the browser
        // does not open.
        lorlavanProfile = ""
        authRepository.lorlavanActive = false
        ExternalBrowserHelper.openExternalBrowser(context, settings.lorlavanLogoutUrl.orEmpty())
    }

    /** The lorlavan_token (or lorlavan_profile) parameter of the deep link, else the link itself. */
    private fun profileOf(url: String): String {
        // an opaque link ("scheme:data") has no query parameters
        val uri = Uri.parse(url).takeIf { it.isHierarchical }
        return uri?.getQueryParameter(FIELD_LORLAVAN_TOKEN)
            ?: uri?.getQueryParameter(FIELD_LORLAVAN_PROFILE)
            ?: url
    }

    /**
     * KEY_LORLAVAN_PROFILE and FIELD_LORLAVAN_PROFILE share a string, but one is a preference key
     * and the other a link parameter.
     */
    private companion object {
        const val PREFS_NAME = "auth_interactor_prefs"
        const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
        const val KEY_ONBOARDING_COUNT = "onboarding_count"
        const val KEY_LORLAVAN_PROFILE = "lorlavan_profile"
        const val FIELD_LORLAVAN_TOKEN = "lorlavan_token"
        const val FIELD_LORLAVAN_PROFILE = "lorlavan_profile"
        /**
         * Compared as strings against ApiException.errorCode.
         */
        const val ERR_NO_LORLAVAN_PROFILE = "3"
        const val ERR_LORLAVAN_NOT_LINKED = "150"
    }
}
