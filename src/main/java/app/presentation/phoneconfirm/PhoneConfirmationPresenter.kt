/*
 * Confirms a phone number, either the one already in the profile or a new one typed by the user.
 * The profile phone is loaded at construction into profilePhoneLive. sendExistingPhoneConfirm
 * reads it back, hands it to the verification interactor and requests a code. For a new number,
 * setPhone keeps a cleaned copy that sendChangedPhoneConfirm checks and sends. On success, either
 * path opens VerificationCodeScreen with its own type and reports through navigateEvent.
 */
package app.presentation.phoneconfirm

import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import app.profile.ProfileRepository
import app.core.common.domain.interactor.verification.VerificationCodeInteractor
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.presentation.base.subscribeCompletableTo
import ru.valledex.lkkcomu.presentation.base.subscribeSingleTo
import app.navigation.screens.VerificationCodeScreen
import ru.valledex.lkkcomu.utils.Event

class PhoneConfirmationPresenter(
    profileInteractor: ProfileRepository,
    private val verificationCodeInteractor: VerificationCodeInteractor,
    private val router: Router,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {
    val closeEvent = EventLiveData<Unit>()
    val navigateEvent = EventLiveData<Unit>()
    val profilePhoneLive: EventLiveData<String> = EventLiveData()
    /**
     * Says only whether the input is non-empty; the length check happens when sending.
     */
    val isPhoneValidLive = MutableLiveData(false)
    val errorLive = MutableLiveData<Event<Unit>>()

    init {
        addDisposable(
            profileInteractor.loadProfilePhoneConfirmation()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeSingleTo(profilePhoneLive)
        )
    }

    /**
     * Holds the input without parentheses and spaces, as setPhone stores it.
     */
    private var phone: String = ""

    fun sendExistingPhoneConfirm() {
        // If read before the profile load delivers, this is null and an empty string is sent.
        val profilePhone: String? = profilePhoneLive.data.value
        // The phone is stored in the interactor first because the send call takes no argument.
        verificationCodeInteractor.setExistingPhone(profilePhone ?: "")
        addDisposable(
            verificationCodeInteractor.sendExitingPhoneConfirm()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete {
                    // 6 is the confirmation type for the existing phone
                    router.navigateTo(VerificationCodeScreen(6))
                }
                .subscribeCompletableTo(navigateEvent)
        )
    }

    fun sendChangedPhoneConfirm() {
        // A wrong length posts an error event instead of sending.
        if (isPhoneComplete()) {
            verificationCodeInteractor.setChangedPhone(phone)
            addDisposable(
                verificationCodeInteractor.sendChangedPhoneToConfirm()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete {
                        // 7 is the confirmation type for the new phone
                        router.navigateTo(VerificationCodeScreen(7))
                    }
                    .subscribeCompletableTo(navigateEvent)
            )
        }
    }

    fun goBack() {
        router.exit()
    }

    fun setPhone(phone: String) {
        // Example: "8 (900) 123 45 67" becomes "89001234567", 11 characters; plus signs and dashes
        // are kept.
        this.phone = phone.replace("(", "").replace(")", "").replace(" ", "")
        this.isPhoneValidLive.value = this.phone.isNotEmpty()
    }

    /**
     * This counts characters, not digits, so a kept "+" or "-" adds to the length: "+7 (900) 123
     * 45 67" becomes "+79001234567", 12 characters, and fails.
     */
    fun isPhoneComplete(): Boolean = if (phone.length == 11) {
        true
    } else {
        errorLive.value = Event(Unit)
        false
    }
}
