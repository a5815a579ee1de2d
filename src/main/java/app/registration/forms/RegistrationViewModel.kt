/*
 * Loads the registration forms once, on creation, and keeps them in loadFormsStatesBatch. Edits
 * from the form screen are written in place into the loaded Attribute and Element objects.
 * startRegistration later sends whatever those objects hold and then routes by the result type.
 * limit and currentStep are read once, at construction, and give the year bounds for the date
 * picker.
 */
package app.registration.forms

import androidx.lifecycle.MutableLiveData
import app.navigation.screens.AuthScreen
import app.navigation.screens.VerificationCodeScreen
import ru.valledex.lkkcomu.support.ext.normalizePhone
import app.navigation.Router
import auth.lorlavan.interactor.RegistrationFormsSource
import auth.lorlavan.interactor.RegistrationResult
import auth.lorlavan.interactor.RegistrationUiForms
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.completableToLiveData
import ru.valledex.lkkcomu.ui.base.singleToLiveData

class RegistrationViewModel(
    private val registrationInteractor: RegistrationFormsSource,
    private val router: Router,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val loadFormsStatesBatch = EventLiveData<RegistrationUiForms>()

    val registrationState = EventLiveData<Unit>()

    /**
     * Carries the result text of an email registration to the fragment's dialog.
     */
    val showRegEmailMessage = MutableLiveData<String>()

    val limit: Int
    var currentStep: Int = 0
        private set

    init {
        addDisposable(
            singleToLiveData(
                single = registrationInteractor.loadUiForms(),
                liveData = loadFormsStatesBatch
            )
        )

        // Limit comes from the first and the current step from the second value of the pair;
        // dateRestrictions is read twice, once for each.
        this.limit = registrationInteractor.dateRestrictions.first
        this.currentStep = registrationInteractor.dateRestrictions.second
    }

    fun startRegistration() {
        val source = Single
            .defer {
                val forms = loadFormsStatesBatch.data.value
                    ?: return@defer Single.never<RegistrationResult>()

                registrationInteractor.register(forms.attrs, forms.elements)
            }
            .observeOn(schedulers.ui())
            .doOnSuccess { result ->
                when (result.regType) {
                    "PHONE" -> router.navigateTo(VerificationCodeScreen(0))
                    "EMAIL" -> showRegEmailMessage.postValue(result.nmResult)
                }
            }
            .ignoreElement()

        addDisposable(
            completableToLiveData(
                completable = source,
                liveData = registrationState
            )
        )
    }

    fun navigateToPhoneVerification() {
        router.newRootScreen(AuthScreen)
    }

    fun navigateToConfirm() {
        router.newRootScreen(AuthScreen)
    }

    fun updateAttribute(attribute: Attribute, value: String?) {
        // Nothing changes unless the forms are loaded and contain an item equal to attribute by
        // areItemsTheSame; the value is then written onto the passed object.
        val data = loadFormsStatesBatch.data.value ?: return

        data.attrs.find { original ->
            original.areItemsTheSame(attribute)
        } ?: return

        // Phone-domain values are normalized with normalizePhone before storing.
        attribute.value = if (attribute.isPhoneDomain()) {
            value?.normalizePhone()
        } else value
    }

    fun setAttributeValue(attribute: Attribute, value: String?) {
        updateAttribute(attribute, value)

        val data = loadFormsStatesBatch.data.value ?: return

        // Reassigning the loaded forms lets the fragment's data observer refill the adapter with
        // the new value.
        loadFormsStatesBatch.value = data
    }

    fun updateElement(element: Element, value: String) {
        val data = loadFormsStatesBatch.data.value ?: return

        // Unlike updateAttribute, this writes the value onto the matching element from the loaded
        // forms, not onto the passed one.
        val originalItem = data.elements.find { original ->
            original.areItemsTheSame(element)
        } ?: return

        originalItem.value = value
    }
}
