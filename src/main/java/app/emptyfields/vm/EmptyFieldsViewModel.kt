/*
 * Loads the forms that still need filling for the given mode as soon as it is constructed, and
 * keeps them in emptyFieldsData. The UI edits attribute and element values in place through the
 * update methods. submitLogin sends the filled forms, logs in again with the phone or login and
 * the stored token, and routes the user according to the auth result. Flags computed when the
 * forms load decide whether email or phone confirmation comes next. Any mutation that must reach
 * observers re-posts the same forms object.
 */
package app.emptyfields.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import app.navigation.Router
import auth.lorlavan.interactor.FormsUseCase
import auth.lorlavan.interactor.FillEmptyFieldsResult
import auth.lorlavan.interactor.RegistrationUiForms
import app.profile.ProfileComponents
import app.auth.AuthRepository
import ru.valledex.lkkcomu.support.ext.normalizePhone
import ru.valledex.lkkcomu.support.ext.toMutableLiveData
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.bind
import ru.valledex.lkkcomu.ui.base.bindCompletable
import app.navigation.screens.UpdateAppScreen
import app.navigation.screens.AuthScreen
import app.navigation.screens.HomeScreen
import app.navigation.screens.RestoreCodeScreen2
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class EmptyFieldsViewModel(
    private val mode: FillEmptyFieldsMode,
    private val emptyFieldsInteractor: FormsUseCase,
    private val authRepo: AuthRepository,
    private val schedulers: SchedulerProvider,
    private val router: Router
) : BaseViewModel2() {
    private val emptyFieldsData = EventLiveData<RegistrationUiForms>()
    private val fillResult = EventLiveData<Unit>()
    private val resultLiveData = EventLiveData<ProfileComponents>()
    private val allFieldsFilled = MutableLiveData<Unit>()
    private val areAllProfileAttributesFiled = MutableLiveData(false)
    private var needConfirmEmail = false
    private var needConfirmPhone = false

    fun getAreAllProfileAttributesFiled(): LiveData<Boolean> = areAllProfileAttributesFiled

    /**
     * Property initializers run in declaration order, so this load starts before lowerBound and
     * upperBound are read.
     */
    init {
        addDisposable(
            emptyFieldsInteractor.getForms(mode)
                    .doOnSuccess { f -> onEmptyFieldsLoaded(f) }
                    .bind(emptyFieldsData)
        )
    }

    private val lowerBound = emptyFieldsInteractor.getDateRestrictions().first
    private var upperBound = emptyFieldsInteractor.getDateRestrictions().second

    fun getLowerBound() = lowerBound
    fun getUpperBound() = upperBound

    fun getFillResult(): EventLiveData<Unit> = fillResult
    fun getEmptyFieldsData(): EventLiveData<RegistrationUiForms> = emptyFieldsData
    fun getAllFieldsFilled(): MutableLiveData<Unit> = allFieldsFilled
    /**
     * Single.defer makes fillEmptyFields read the current forms only at subscription, on the io
     * scheduler. ignoreElement means fillResult learns only about completion or failure, never the
     * login payload.
     */
    fun submitLogin() {
        val isFromSms = mode == FillEmptyFieldsMode.FROM_SMS
        addDisposable(
            Single.defer { fillEmptyFields(isFromSms) }
                    .subscribeOn(schedulers.io())
                    .flatMap { loginWithPhone(isFromSms, it) }
                    .observeOn(schedulers.ui())
                    .doOnSuccess(this::onLoginResult)
                    .ignoreElement()
                    .bindCompletable(fillResult)
        )
    }

    private fun loginWithPhone(isFromSms: Boolean, it: FillEmptyFieldsResult): Single<Example> {
        // In SMS mode the phone from userData is used, otherwise the stored login. A null
        // authRepo.userToken throws inside flatMap, and RxJava turns that into an error of the
        // chain.
        val userLogin = if (isFromSms) authRepo.userData.phoneNumber.orEmpty() else authRepo.userLogin.orEmpty()
        val userToken = authRepo.userToken!!
        return authRepo.loginByPhoneAndToken(userLogin, userToken)
    }

    private fun onLoginResult(example: Example?) {
        // A null example, isSuccess false, or an empty data list all leave the state unchanged and
        // route nowhere.
        when (example?.isSuccess ?: false) {
            true -> {
                example?.data?.firstOrNull()?.let {
                    authRepo.authResponse = authRepo.mapAuthResponse(it)
                    processResponse(authRepo.authResponse!!)
                }
            }
            false -> {
            }
        }
    }

    private fun fillEmptyFields(isFromSms: Boolean): Single<FillEmptyFieldsResult> {
        // Before the forms have loaded, this returns a Single that never emits, so the submit
        // chain neither succeeds nor fails.
        val forms = emptyFieldsData.success().value ?: return Single.never()
        return emptyFieldsInteractor.fillEmptyFields(forms.attrs, forms.elements, isFromSms)
    }

    private fun onEmptyFieldsLoaded(forms: RegistrationUiForms) {
        // Empty attrs means no profile attribute is missing, so the flag flips to true.
        if (forms.attrs.isEmpty()) {
            areAllProfileAttributesFiled.toMutableLiveData().postValue(true)
        }
        // For example, attrs containing both NM_EMAIL and NN_PHONE set both flags. processResponse
        // then takes the email branch, and the phone screen is not reached from there.
        needConfirmEmail = forms.attrs.any { it.nmColumn == "NM_EMAIL" }
        needConfirmPhone = forms.attrs.any { it.nmColumn == "NN_PHONE" }
    }

    fun navigateNext() {
        router.newRootScreen(HomeScreen)
    }

    fun processResponse(response: AuthResponse) {
        // Any non-zero kdResult sends the user to the update screen without storing the token.
        if (response.kdResult == 0) {
            // Throws if a zero-result response carries no new token.
            authRepo.userToken = response.newToken!!
            authRepo.authResponse = response
            if (needConfirmEmail) {
                // The UI is expected to observe allFieldsFilled and handle email confirmation
                // itself, since no navigation happens here.
                allFieldsFilled.postValue(Unit)
            } else {
                if (needConfirmPhone) {
                    router.navigateTo(RestoreCodeScreen2(5))
                } else {
                    router.newRootScreen(HomeScreen)
                }
            }
        } else {
            router.newRootScreen(UpdateAppScreen())
        }
    }

    fun updateAttributeValue(attribute: Attribute, value: String?) {
        val forms = emptyFieldsData.success().value ?: return
        // Only attributes present in the loaded forms are updated
        val item = forms.attrs.firstOrNull { it.areItemsTheSame(attribute) } ?: return
        // Phone-domain values are normalized before storing, and a null value stays null.
        if (attribute.isPhoneDomain()) {
            attribute.value = value?.normalizePhone()
        } else {
            attribute.value = value
        }
    }

    fun onAttributeChanged(attribute: Attribute, value: String?) {
        updateAttributeValue(attribute, value)
        val forms = emptyFieldsData.success().value ?: return
        // Posting the same instance again notifies observers of the in-place change.
        getEmptyFieldsData().setSuccess(forms)
    }

    fun updateElementValue(element: Element, value: String) {
        val forms = emptyFieldsData.success().value ?: return
        // Elements not present in the loaded forms are silently ignored.
        val item = forms.elements.firstOrNull { it.areItemsTheSame(element) } ?: return
        item.value = value
    }

    fun onContinueClicked() {
        // Only FROM_PROFILE returns to the home screen. Every other mode goes back to the auth
        // screen.
        if (mode == FillEmptyFieldsMode.FROM_PROFILE) {
            router.backTo(HomeScreen)
        } else {
            router.backTo(AuthScreen)
        }
    }
}
