package verification

import androidx.lifecycle.MutableLiveData
import app.auth.AuthRepository
import app.base.core.domain.feature.verification.ResourcesProvider
import app.base.core.domain.feature.verification.timer.OneTimePasswordService
import app.core.common.domain.interactor.verification.VerificationCodeInteractor
import app.domain.interactor.verification.PhoneVerificationContract
import app.domain.interactor.verification.VerificationSendResult
import app.metrics.AppMetricTools
import app.navigation.Router
import app.navigation.screens.AuthScreen
import app.navigation.screens.HomeScreen
import app.navigation.screens.VerificationType
import app.personal.cabinet.presentation.base.subscribeTo
import app.client.core.domain.pipeline.profile.UpdateEvent
import app.profile.update.ProfileUpdatePipeline
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider

/**
 * The view model of the code screen (VerificationFragment): the code sent by SMS confirms what
 * [verificationType] names - the phone of a new profile (0), the new password of a restore (1),
 * the phone of an account that must be verified before signing in (4), the phone given with the
 * missing profile fields (5), the profile's phone (6) or its new phone (7). A new code may be
 * asked for once the countdown has run out.
 */
class ReadingInteractor(
    private val verificationType: Int,
    private val interactor: PhoneVerificationContract,
    private val codeValidator: AuthRepository,
    private val passwordValidator: VerificationCodeInteractor,
    private val pipeline: OneTimePasswordService,
    private val router: Router,
    private val resourceProvider: ResourcesProvider,
    private val schedulers: SchedulerProvider,
    private val metricTools: AppMetricTools,
    private val profileUpdatePipeline: ProfileUpdatePipeline
) : BaseViewModel2() {

    /** The resend hint, given once a new code may be asked for (the screen then shows the link). */
    val code = MutableLiveData<String>()

    /** True once a new code may be asked for. */
    val isNextEnabled = MutableLiveData<Boolean>()

    /** Where the code went and how many digits it has. */
    val verificationInfo = EventLiveData<VerificationInfo>()

    /** The server's refusal of a typed code, shown in a dialog. */
    val sendResult = EventLiveData<VerificationSendResult>()

    /** The confirmation of the code and the sending of a new one: progress and errors. */
    val finishEvent = EventLiveData<Unit>()

    /**
     * onCodeChanged runs on every text change, so this flag keeps a second confirmation from
     * starting while one is still running.
     */
    private var confirming = false

    init {
        // the code of an account to verify (4, 5) is asked for here; the others were sent before
        val sentBefore = verificationType != TYPE_ACCOUNT && verificationType != TYPE_EMPTY_FIELDS
        // For types 4 and 5, the countdown starts only after their code request completes, in
        // sendCode.
        if (sentBefore) pipeline.start()
        // the hint is set only when the countdown ends: setting it clears the typed digits
        pipeline.observeResendAvailability()
            .observeOn(schedulers.ui())
            .subscribe { blocked ->
                isNextEnabled.value = !blocked
                if (!blocked) code.value = resourceProvider.formatVerificationTimeSpend(0)
            }
            .untilDestroy()
        // For these types, the request is made only after the availability observer is in place.
        if (!sentBefore) sendCode(interactor.requestPhoneConfirmCode())
        // The same phoneCodeLength decides when onCodeChanged sends the typed code.
        verificationInfo.setSuccess(VerificationInfo(phone(), codeValidator.systemSettings.phoneCodeLength))
    }

    /**
     * Without a phone in the user data, the screen gets "".
     */
    private fun phone(): String = when (verificationType) {
        TYPE_PASSWORD -> codeValidator.phoneToChangePassword
        VerificationType.PROFILE_CONFIRMED -> interactor.getExitingPhone()
        VerificationType.PROFILE_CHANGED -> interactor.getChangedPhone()
        else -> codeValidator.userData.phoneNumber ?: ""
    }

    /** Confirms the code once all its digits are typed. */
    fun onCodeChanged(text: CharSequence?) {
        val typed = text?.toString().orEmpty()
        // Only a code of exactly phoneCodeLength characters is sent. Shorter or longer input is
        // ignored.
        if (confirming || typed.length != codeValidator.systemSettings.phoneCodeLength) return
        // The flag is set before subscribing and cleared in doFinally, whether the confirmation
        // succeeds, fails or is disposed.
        confirming = true
        confirm(typed)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { onConfirmed() }
            .doFinally { confirming = false }
            .ignoreElement()
            .onErrorResumeNext { e ->
                if (e is ApiException) {
                    // The server's errorText is preferred, then the exception message, else "".
                    // The stream then completes, so finishEvent gets no error for a refused code.
                    // Other errors still reach it.
                    sendResult.setSuccess(VerificationSendResult(e.errorText ?: e.message.orEmpty()))
                    Completable.complete()
                } else Completable.error(e)
            }
            .subscribeTo(finishEvent)
            .untilDestroy()
    }

    /**
     * A restore confirms through the password change and a changed phone through its own request.
     * Every other type uses confirmCodeSend.
     */
    private fun confirm(typed: String): Single<VerificationSendResult> = when (verificationType) {
        TYPE_PASSWORD -> interactor.changePasswordByCode(typed)
        VerificationType.PROFILE_CHANGED -> interactor.confirmPhoneChange(typed)
        else -> interactor.confirmCodeSend(typed)
    }

    /**
     * A new profile and a new password sign in anew; a signed-in user goes on where he was, and
     * the profile screens reload the confirmed phone.
     */
    private fun onConfirmed() {
        // The countdown is stopped before leaving the screen.
        pipeline.stop()
        when (verificationType) {
            // Registration, restore and verified-account users go to sign-in anew. Type 5 goes
            // straight to the home screen.
            TYPE_REGISTRATION, TYPE_PASSWORD, TYPE_ACCOUNT -> router.newRootScreen(AuthScreen)
            TYPE_EMPTY_FIELDS -> router.newRootScreen(HomeScreen)
            else -> {
                // The profile screens are told to reload before this screen is closed.
                profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                router.exit()
            }
        }
    }

    /** Asks for a new code, once the countdown allows it. */
    fun resend() {
        // Taps during the countdown are ignored.
        if (isNextEnabled.value != true) return
        sendCode(
            when (verificationType) {
                // The answer of restorePhone is not needed, only its completion.
                TYPE_PASSWORD -> passwordValidator.restorePhone().ignoreElement()
                VerificationType.PROFILE_CONFIRMED -> passwordValidator.sendExitingPhoneConfirm()
                VerificationType.PROFILE_CHANGED -> passwordValidator.sendChangedPhoneToConfirm()
                else -> interactor.requestPhoneConfirmCode()
            }
        )
    }

    /**
     * The countdown restarts only when the request completes. A failed request leaves it as it
     * was, and its error goes to finishEvent.
     */
    private fun sendCode(request: Completable) {
        request.subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnComplete { pipeline.start() }
            .subscribeTo(finishEvent)
            .untilDestroy()
    }

    /** After a refused code: the typed digits are cleared for a new try. */
    fun reset() {
        // This sets the same hint again. Per the note in init, setting it clears the typed digits.
        code.value = code.value.orEmpty()
    }

    fun navigateBack() {
        pipeline.stop()
        router.exit()
    }

    private companion object {
        const val TYPE_REGISTRATION = 0
        const val TYPE_PASSWORD = 1
        const val TYPE_ACCOUNT = 4
        const val TYPE_EMPTY_FIELDS = 5
    }
}
