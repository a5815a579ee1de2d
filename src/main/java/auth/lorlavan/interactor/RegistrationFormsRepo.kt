/*
 * Contract for login, registration and account binding through Lorlavan and password flows, along
 * with locally kept settings such as the biometric and onboarding flags and the onboarding show
 * count. Operations that return Completable or Single report their outcome asynchronously, while
 * flags, counts and capability checks are plain synchronous calls.
 */
package auth.lorlavan.interactor

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface RegistrationFormsRepo {
    fun isLoggedWithLorlavan(): Boolean
    fun isBiometricSupported(): Boolean
    val isLorlavanEnabled: Boolean
    fun lorlavanLogout(): Completable
    fun clearSavedAccount()
    fun isOnboardingShown(): Boolean
    /**
     * Credentials are CharSequence, so callers can pass editable text without converting it to
     * String.
     */
    fun bindLorlavanWithLogin(login: CharSequence, password: CharSequence): Completable
    fun getLorlavanProfileBindUrl(): Single<String>
    /**
     * These three update steps report only completion or failure and carry no data.
     */
    fun lorlavanCheckDiff(): Completable
    fun lorlavanNoUpdateUser(): Completable
    fun lorlavanUpdateUser(): Completable
    fun getLorlavanRegistrationUrl(): Single<String>
    /**
     * Returns its answer asynchronously, unlike the synchronous isOneTimePswEnabled check.
     */
    fun checkOneTimePsw(): Single<Boolean>
    fun isOneTimePswEnabled(): Boolean
    fun supportMessage(): Single<List<String>>
    fun sendSupportEmail(number: CharSequence, theme: CharSequence): Completable
    fun loginWithPassword(login: CharSequence, password: CharSequence): Completable
    /**
     * The onboarding show count is set and read back through this repo.
     */
    fun setOnboardingShowCount(count: Int)
    fun getOnboardingShowCount(): Int
    fun lorlavanDynamicAuth(url: String): Single<Example>
    fun isBiometricAvailable(): Boolean
    /**
     * Biometric and onboarding-shown flags are set here and read back through isBiometricEnabled
     * and isOnboardingShown.
     */
    fun setBiometricEnabled(enabled: Boolean)
    fun setOnboardingShown(shown: Boolean)
    fun connectExitingAccount(login: CharSequence, password: CharSequence): Completable
    fun lorlavanRegUser(): Completable
    fun lorlavanBindUserProfile(url: String): Completable
    fun getAuthElements(): Single<List<Element>>
    fun isBiometricEnabled(): Boolean
    fun authWithLorlavanProfile(): Completable
    fun loginByLorlavan(): Completable
}
