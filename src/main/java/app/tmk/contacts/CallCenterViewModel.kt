/*
 * Shows a call-center contact button and may open onboarding while the auth screen starts. On
 * construction it hides the button, loads call-center contacts on the io scheduler and, when the
 * list is non-empty, stores it and shows the button. In parallel it takes the auth elements,
 * checks them for the onboarding element and republishes them. openLorlavanDialog then uses the
 * stored contacts, either emitting them for a chooser or navigating straight to the single
 * contact's phone.
 */
package app.tmk.contacts

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import auth.lorlavan.interactor.RegistrationFormsRepo
import app.client.core.domain.common.push.PushNotificationInteractor
import app.remote.config.SiteSource
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.auth.lorlavan.AuthViewModel
import app.navigation.screens.CallCenterScreen
import app.navigation.screens.OnboardingScreen
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import callcenter.contacts.CallCenterContactsSource
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class CallCenterViewModel(
    app: Application,
    authInteractor: RegistrationFormsRepo,
    pushNotificationInteractor: PushNotificationInteractor,
    callCenterContactsInteractor: CallCenterContactsSource,
    schedulers: SchedulerProvider,
    private val router: Router,
    officialSitesProvider: SiteSource
) : AuthViewModel(app, authInteractor, pushNotificationInteractor, schedulers, router, officialSitesProvider) {

    /**
     * Kept as a property because checkIfOnboardingPossibleToShow reads the repo after
     * construction.
     */
    private val authInteractor: RegistrationFormsRepo = authInteractor

    // Заполняется после загрузки контактов колл-центра; до этого контакты скрыты
    private lateinit var contacts: List<TmkCallCenterContact>

    override fun openLorlavanDialog() {
        // With two or more contacts the whole list is emitted as a one-shot Event; with exactly
        // one the chooser is skipped.
        if (contacts.size > 1) {
            (callCenterContacts as MutableLiveData).value = Event(contacts)
        } else {
            // A contact without a phone navigates with an empty string rather than failing.
            router.navigateTo(CallCenterScreen(contacts.first().nnContactPhone ?: ""))
        }
    }

    /**
     * The button starts hidden and is only shown after a non-empty list has been assigned to
     * contacts.
     */
    init {
        (oneTimeButtonVisible as MutableLiveData).value = false
        disposables.add(
            callCenterContactsInteractor.getCallCenterContacts()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ contacts ->
                    if (contacts.isNotEmpty()) {
                        this.contacts = contacts
                        (oneTimeButtonVisible as MutableLiveData).value = true
                    }
                }, {
                    it.logError()
                })
        )

        disposables.add(
            authInteractor.getAuthElements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ elements ->
                    findContent(elements)
                    this.elements.postValue(elements)
                }, {
                    it.logError()
                })
        )
    }

    private fun findContent(elements: List<Element>) {
        // Only the first element whose kdElement equals ONBOARDING_KD_ELEMENT is considered.
        val onboardingElement = elements.firstOrNull { it.kdElement == ONBOARDING_KD_ELEMENT }
        val content = onboardingElement?.content

        // A missing element or null content means onboarding is never checked.
        if (onboardingElement != null && content != null) {
            checkIfOnboardingPossibleToShow(content.size, onboardingElement.isPrVisible)
        }
    }

    private fun checkIfOnboardingPossibleToShow(contentCount: Int, isPrVisible: Boolean) {
        // All three must hold; for example with 3 content items, a show count of 2 and isPrVisible
        // true, onboarding opens if it has not been marked shown, while a count of 3 stops it.
        if (!authInteractor.isOnboardingShown()
            && authInteractor.getOnboardingShowCount() < contentCount
            && isPrVisible
        ) {
            router.navigateTo(OnboardingScreen)
        }
    }

    companion object {
        private const val ONBOARDING_KD_ELEMENT = 221
    }
}
