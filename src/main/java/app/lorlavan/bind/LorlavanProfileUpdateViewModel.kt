/*
 * Handles the choice, after a Lorlavan bind, whether to update the account's profile data from it.
 * vlParams are published once through vlParamsLive. confirmUpdate and both decline methods call
 * the interactor and then branch on isFromProfile. Opened from the profile, they notify
 * profileUpdatePipeline with ATTRIBUTES_UPDATE and fire lorlavanSuccessBindEvent. Otherwise they
 * replace the navigation root. The schedule methods call the router after a 150 ms delay through a
 * Handler.
 */
package app.lorlavan.bind

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.screens.HomeScreen
import app.navigation.screens.UserActivityScreen
import app.navigation.screens.UserProfileScreen
import auth.lorlavan.interactor.RegistrationFormsRepo
import ru.valledex.lkkcomu.utils.Event
import app.navigation.Router
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.pipeline.profile.UpdateEvent
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.observeCompletable

class LorlavanProfileUpdateViewModel(
        vlParams: List<VlParam>,
        private val isFromProfile: Boolean,
        private val authInteractor: RegistrationFormsRepo,
        private val profileUpdatePipeline: ProfileUpdatePipeline,
        private val router: Router,
        private val schedulers: SchedulerProvider

) : BaseViewModel2() {


    fun scheduleBack() {
        // Handler() takes the calling thread's Looper, so this must be called from a thread that
        // has one, such as the main thread. The router call runs 150 ms later on that thread.
        Handler().postDelayed({
            router.goBack()
        }, 150)
    }

    fun scheduleRedirect() {
        Handler().postDelayed({

            router.replaceScreen(UserProfileScreen)

        }, 150)

    }

    val vlParamsLive: LiveData<List<VlParam>> = MutableLiveData<List<VlParam>>().also {
        it.value = vlParams
    }

    val updateDone = EventLiveData<Unit>()
    val noUpdateDone = EventLiveData<Unit>()
    val bindSuccessEvent: LiveData<Event<Unit>> = MutableLiveData()
    val lorlavanSuccessBindEvent: LiveData<Event<Unit>> = MutableLiveData()

    fun declineUpdate() {
        addDisposable(observeCompletable(authInteractor.lorlavanNoUpdateUser()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doFinally {
                    // doFinally runs after completion, error or disposal, so declining routes
                    // onward even when the request fails. noUpdateDone still receives the error.
                    if (isFromProfile) {
                        profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                        (lorlavanSuccessBindEvent as MutableLiveData).value = Event(Unit)
                    } else {
                        router.newRootScreen(HomeScreen)
                    }
                }, noUpdateDone))
    }


    /**
     * Performs the same request and the same routing as declineUpdate.
     */
    fun declineUpdateFromBind() {
        addDisposable(observeCompletable(authInteractor.lorlavanNoUpdateUser()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doFinally {
                    if (isFromProfile) {
                        profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                        (lorlavanSuccessBindEvent as MutableLiveData).value = Event(Unit)
                    } else {
                        router.newRootScreen(HomeScreen)
                    }
                }, noUpdateDone))
    }

    fun confirmUpdate() {
        addDisposable(observeCompletable(authInteractor.lorlavanUpdateUser()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete {
                    // Unlike the decline paths, routing here happens only on success. A failure
                    // goes only to updateDone, with no navigation.
                    if (isFromProfile) {
                        profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                        (lorlavanSuccessBindEvent as MutableLiveData).value = Event(Unit)
                    } else {
                        router.newRootScreen(UserActivityScreen())

                    }
                }, updateDone))
    }
}
