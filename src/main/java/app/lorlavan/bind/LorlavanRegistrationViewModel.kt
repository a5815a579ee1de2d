/*
 * Backs the Lorlavan flows for signing in with a Lorlavan profile, registering a user through it,
 * or binding it by login and password. Construction starts two loads. The first keeps the first
 * agreement element for the text and name events. The second publishes the auth elements through
 * elementsList. bindLorlavan records whether profile fields need updating and shows a success
 * popup. scheduleNavigation later reads that record to choose between the update screen and
 * UserActivityScreen.
 */
package app.lorlavan.bind

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import auth.lorlavan.interactor.RegistrationFormsRepo
import auth.lorlavan.interactor.RegistrationFormsSource
import io.reactivex.Completable
import ru.valledex.lkkcomu.utils.Event
import app.navigation.Router
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.observeCompletable
import ru.valledex.lkkcomu.ui.base.observeSingle
import app.navigation.screens.NewPasswordScreen
import app.navigation.screens.LorlavanUpdateProfileScreen
import app.navigation.screens.UserActivityScreen
import app.navigation.screens.VerificationCodeScreen

class LorlavanRegistrationViewModel(
        val authInteractor: RegistrationFormsRepo,
        registrationInteractor: RegistrationFormsSource,
        val router: Router,
        private val schedulers: SchedulerProvider

) : BaseViewModel2() {

    val elementName: LiveData<Event<String>> = MutableLiveData()
    val showSuccessBindPopupEvent: LiveData<Event<Unit>> = MutableLiveData()
    val contentText: LiveData<Event<String>> = MutableLiveData()
    val congratulationEvent: LiveData<Event<Unit>> = MutableLiveData()
    val elementsList = EventLiveData<List<Element>>()
    val bindDoneEvent = EventLiveData<Unit>()
    val registerDoneEvent = EventLiveData<Unit>()
    val licenseDoneEvent = EventLiveData<Unit>()
    val authDoneEvent = EventLiveData<Unit>()
    /**
     * Set only by bindLorlavan when the bind reports that profile data must be updated. fields
     * then holds the fields passed to LorlavanUpdateProfileScreen.
     */
    private var needUpdateFields = false
    private var fields = listOf<VlParam>()

    init {
        addDisposable(observeCompletable(registrationInteractor.getAgreementElements()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess {
                    // Only the first agreement element is kept, and an empty list leaves it null.
                    // licenseDoneEvent receives just the completion, not the data.
                    agreementElement = it.firstOrNull()
                }.ignoreElement(), licenseDoneEvent))

        addDisposable(observeSingle(authInteractor.getAuthElements().subscribeOn(schedulers.io())
                .observeOn(schedulers.ui()), elementsList))

    }

    fun connectLorlavanProfile() {
        addDisposable(observeCompletable(authInteractor.authWithLorlavanProfile()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete {
                    router.newRootScreen(UserActivityScreen())
                }, authDoneEvent))
    }

    /**
     * Kotlin runs this initializer after the init block above, so a value survives only if it is
     * stored once construction has finished.
     */
    private var agreementElement: Element? = null

    fun goBack() {
        router.goBack()
    }

    /**
     * Falls back to an empty string when there is no agreement element, content entry or text, so
     * observers still get an event.
     */
    fun updateContentText() {
        (contentText as MutableLiveData).value = Event(agreementElement?.content?.firstOrNull()?.vlContent ?: "")
    }

    fun registerLorlavanUser() {
        addDisposable(observeCompletable(authInteractor.lorlavanRegUser()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete {
                    // the new profile's phone is confirmed by the code sent to it, as a form registration's is
                    router.navigateTo(VerificationCodeScreen(0))
                }, registerDoneEvent))
    }

    fun openHome() {
        router.navigateTo(NewPasswordScreen)
    }

    /**
     * Uses an empty string as the name when no agreement element has been loaded.
     */
    fun updateElementName() {
        (elementName as MutableLiveData).value = Event(agreementElement?.nmElement ?: "")
    }


    fun scheduleNavigation() {
        // Reads the flag and fields stored by bindLorlavan, so it must run after that bind has
        // finished. The router call runs 150 ms later on the calling thread's Looper.
        Handler().postDelayed({
            if (needUpdateFields) {
                router.navigateTo(LorlavanUpdateProfileScreen(fields))
            } else {
                router.newRootScreen(UserActivityScreen())
            }
        }, 150)
    }

    fun bindLorlavan(login: CharSequence, password: CharSequence) {
        // Both a plain success and the needs-update exception show the popup. The exception is
        // turned into completion after its fields are stored, so bindDoneEvent sees success and
        // scheduleNavigation opens the update screen instead of UserActivityScreen. Other errors
        // pass through unchanged.
        addDisposable(observeCompletable(authInteractor.bindLorlavanWithLogin(login, password)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete {
                    (showSuccessBindPopupEvent as MutableLiveData).value = Event(Unit)
                }.onErrorResumeNext {
                    if (it is LorlavanNeedUpdateProfileDataException) {
                        needUpdateFields = true
                        fields = it.updateFields
                        (showSuccessBindPopupEvent as MutableLiveData).value = Event(Unit)
                        Completable.complete()
                    } else {
                        Completable.error(it)
                    }
                }, bindDoneEvent))
    }

}
