/*
 * Links the account identified by lkkLogin to a Lorlavan profile and routes the user afterwards.
 * maskedLogin is computed once at construction. connectAccount sends the password and, on success,
 * fires congratulationEvent. checkLorlavanDiff then routes home, or to the profile update screen
 * when data must be updated. Each request runs on the io scheduler, delivers on the ui scheduler
 * and reports its outcome through the EventLiveData handed to observeCompletable.
 */
package app.lorlavan.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.definitions.Constants
import app.navigation.Router
import app.navigation.screens.HomeScreen
import app.navigation.screens.NewPasswordScreen
import app.navigation.screens.LorlavanUpdateProfileScreen
import ru.valledex.lkkcomu.utils.Event
import auth.lorlavan.interactor.RegistrationFormsRepo
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.observeCompletable

class LorlavanConnectViewModel(
    private val lkkLogin: String,
    private val authInteractor: RegistrationFormsRepo,
    private val router: Router,
    private val schedulers: SchedulerProvider

) : BaseViewModel2() {

    val maskedLogin: LiveData<String> = MutableLiveData<String>().also {
        it.value = maskLogin(lkkLogin)
    }

    // Replaces the start of the login with asterisks and keeps its tail visible
    fun maskLogin(login: String): String {
        // from is where the visible tail starts, and (0..from) is inclusive, so from + 1 asterisks
        // are written. A 6-character non-email gives from = 3, producing four asterisks and the
        // last three characters. A shorter login gives 0, and an empty one yields a single
        // asterisk. For an email whose part before the first @ has 4 characters, from = 2 and the
        // text from index 2 on stays visible.
        val from = if (Constants.emailValidator().isValid(login)) {
            val beforeAt = login.split("@").first()
            if (beforeAt.length >= 3) beforeAt.length - 2 else beforeAt.length - 1
        } else {
            (login.length - 3).coerceAtLeast(0)
        }
        return buildString {
            (0..from).forEach { append("*") }
            append(login.substring(from, login.length))
        }
    }

    val congratulationEvent: LiveData<Event<Unit>> = MutableLiveData()

    fun goBack() {
        router.goBack()
    }

    fun checkLorlavanDiff() {
        addDisposable(observeCompletable(authInteractor.lorlavanCheckDiff()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete {
                    router.newRootScreen(HomeScreen)
                }.onErrorResumeNext {
                    if (it is LorlavanNeedUpdateProfileDataException) {
                        router.navigateTo(LorlavanUpdateProfileScreen(it.updateFields))
                        Completable.complete()
                    } else {
                        Completable.error(it)
                    }
                }, checkEvent))
    }

    val connectEvent = EventLiveData<Unit>()
    val checkEvent = EventLiveData<Unit>()

    fun connectAccount(password: CharSequence) {
        addDisposable(observeCompletable(authInteractor.connectExitingAccount(lkkLogin, password)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete {
                    (congratulationEvent as MutableLiveData).value = Event(Unit)
                }, connectEvent))
    }

    fun onContinue() {
        router.navigateTo(NewPasswordScreen)
    }
}
