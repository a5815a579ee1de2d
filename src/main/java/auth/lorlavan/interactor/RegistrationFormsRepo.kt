package auth.lorlavan.interactor

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * State and network operations for the registration and login forms.
 */
interface RegistrationFormsRepo {
    fun hasSession(): Boolean
    fun hasProfile(): Boolean
    fun isLorlavanAvailable(): Boolean
    fun logout(): Completable
    fun clearForms()
    fun isFormsShown(): Boolean
    /**
     * Credentials are taken as CharSequence rather than String.
     */
    fun linkAccount(login: CharSequence, password: CharSequence): Completable
    fun getProfileBindUrl(): Single<String>
    fun submitForms(): Completable
    fun checkPending(): Completable
    fun syncForms(): Completable
    fun getLorlavanUrl(): Single<String>
    fun isOneTimePswEnabled(): Single<Boolean>
    fun sendSupportMessage(): Single<List<String>>
    fun loginWithPassword(login: CharSequence, password: CharSequence): Completable
    /**
     * The start index is set and read back through this repo.
     */
    fun setStartIndex(index: Int)
    fun getStartIndex(): Int
    fun fetchMarkers(id: String): Single<Example>
    fun isRegistered(): Boolean
    /**
     * Pending and forms-shown flags are set here and read back through checkPending and
     * isFormsShown.
     */
    fun setPending(pending: Boolean)
    fun setFormsShown(shown: Boolean)
    fun registerByLogin(login: CharSequence, password: CharSequence): Completable
    fun registerWithLorlavan(): Completable
    fun sendRegistrationCode(code: String): Completable
    fun getElements(): Single<List<Element>>
    fun isFullyFilled(): Boolean
    fun registerUser(): Completable
    fun refresh(): Completable
}
