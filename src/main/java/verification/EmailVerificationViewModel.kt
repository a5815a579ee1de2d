package verification

import app.lkk.core.domain.interactor.verification.EmailVerificationService
import app.navigation.Router
import app.navigation.screens.AuthScreen
import app.personal.cabinet.presentation.base.subscribeTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData

/**
 * The step after a password restore by e-mail: the letter with the restore link went to [email];
 * it can be sent again, and the user signs in anew with the password set by the link.
 */
class EmailVerificationViewModel(
    val verificationType: Int,
    val email: String,
    private val service: EmailVerificationService,
    private val router: Router
) : BaseViewModel2() {

    /** The answer to a letter sent again: the server's message. */
    val sendResult = EventLiveData<Datum>()

    /**
     * Each call sends the restore letter to the same email again. The server's answer is delivered
     * to sendResult on the main thread.
     */
    fun sendAgain() {
        service.restore(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeTo(sendResult)
            .untilDestroy()
    }

    /**
     * Leaves this step for the sign-in screen, where the user signs in with the password set by
     * the link.
     */
    fun openAuth() = router.newRootScreen(AuthScreen)

    fun navigateBack() = router.exit()
}
