/*
 * Holds the state of a screen listing offices and call-center contacts, fed by one repository and
 * exposed as LiveData for the UI to observe. The init block starts every subscription when the
 * model is created. The initial load only reports progress and failure, while the office list
 * arrives through a separate repository stream. Call-center contacts are cached quietly and reach
 * the UI only when publishContacts is called. Navigation and the metric event go through the
 * injected router and metrics tool.
 */
package office.contacts

import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import ru.valledex.lkkcomu.analytics.AppMetricEvent
import app.metrics.AppMetricTools
import app.Logger
import app.navigation.Router
import app.contacts.OfficeContactRepository
import app.navigation.screens.CallCenterScreen
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.LocationState
import ru.valledex.lkkcomu.ui.base.bindTo
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

class OfficeViewModel(
    private val officeInteractor: OfficeContactRepository,
    locationController: LocationState,
    schedulers: SchedulerProvider,
    private val router: Router,
    private val appMetricTools: AppMetricTools
) : BaseViewModel2() {

    private val officesState = MutableLiveData<List<Office>>()
    private val locationState = MutableLiveData<Location>()
    private val progressState = MutableLiveData<Boolean>()
    private val locationAvailabilityState = MutableLiveData<Boolean>()
    private val errorState = ActionLiveData<Int>()
    private val contactsState = MutableLiveData<Event<List<CallCenterContact>>>()
    private val messages = EventLiveData<Unit>()

    private var contactPhones: List<CallCenterContact> = emptyList()

    init {
        // Progress is set true when the load is subscribed and false in doFinally, so it is
        // cleared on both success and error. An error is logged and turned into the load_error
        // string resource id for the UI.
        addDisposable(
            officeInteractor.loadOffices(officeInteractor.getProvider())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { progressState.value = true }
                .doFinally { progressState.value = false }
                .subscribe(
                    {},
                    {
                        it.logError()
                        errorState.value = R.string.load_error
                    }
                )
        )

        addDisposable(
            officeInteractor.getOffices()
                .observeOn(schedulers.ui())
                .subscribe(
                    {
                        Logger.d("")
                        // postValue lets the value be set from any thread, so it works even though
                        // this stream's threading is decided upstream.
                        officesState.postValue(it)
                    },
                    { it.logError() }
                )
        )

        // No scheduler or error handler is attached here, so emissions are delivered on whatever
        // thread the repository uses.
        addDisposable(
            officeInteractor.getLocation().subscribe { location ->
                locationState.postValue(location)
            }
        )

        addDisposable(
            locationController.location
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ state: Boolean -> locationAvailabilityState.postValue(state) }, { it.logError() })
        )

        // Contacts are only cached here; publishContacts() hands them to the UI
        officeInteractor.getCallCenterContacts()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .flatMapCompletable { list ->
                contactPhones = list
                Completable.complete()
            }.bindTo(messages)

    }

    /**
     * The getters hand out the mutable holders themselves, not read-only views.
     */
    fun getOfficesState(): MutableLiveData<List<Office>> = officesState
    fun getLocationState(): MutableLiveData<Location> = locationState
    fun getProgressState(): MutableLiveData<Boolean> = progressState
    fun getLocationAvailabilityState(): MutableLiveData<Boolean> = locationAvailabilityState
    fun getErrorState(): ActionLiveData<Int> = errorState
    fun getContactsState(): MutableLiveData<Event<List<CallCenterContact>>> = contactsState
    fun getMessages(): EventLiveData<Unit> = messages

    fun navigateBack() {
        router.back()
    }

    /**
     * The metric event is logged before navigating, so it is recorded even if the call screen
     * fails to open.
     */
    fun callContact(callCenterContact: CallCenterContact) {
        appMetricTools.logEvent(AppMetricEvent.TelephoneNumberClickEvent)
        router.navigateTo(CallCenterScreen(callCenterContact.phoneNumber))
    }

    /**
     * Nothing is posted while the cache is empty; for example, a tap before the contacts stream
     * emits produces no event. Wrapping the list in Event lets the observer consume it once, not
     * again on resubscription.
     */
    fun publishContacts() {
        if (contactPhones.isNotEmpty()) {
            contactsState.postValue(Event(contactPhones))
        }
    }

    /**
     * The choice is only stored in the repository; the model's own location state is updated only
     * through the getLocation stream.
     */
    fun selectLocation(location: Location) {
        officeInteractor.setSelectedLocation(location)
    }
}
