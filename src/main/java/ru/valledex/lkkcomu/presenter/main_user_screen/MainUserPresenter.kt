/*
 * Drives the main user screen by wiring RxJava streams from several interactors to the router and
 * the Moxy view state. On first attach it saves the push token, syncs notices and subscribes to
 * the phone-confirmation pipeline, whose emissions run the phone check. checkPincodeProposal shows
 * a pin-code proposal when logged out and otherwise runs the phone check. openServiceNotifications
 * selects an account or contract by id before opening the notifications tab. Every subscription is
 * disposed with the presenter through disposeOnDestroy.
 */
package ru.valledex.lkkcomu.presenter.main_user_screen

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import app.pin.PinAction
import app.core.common.ui.main.MainUserView
import app.Logger
import app.navigation.Router
import app.account.interactor.AccountInteractor
import app.notice.SendNoticeRoutine
import app.client.core.domain.common.push.PushNotificationInteractor
import app.core.common.domain.interactor.verification.VerificationCodeInteractor
import app.base.core.domain.pipeline.phone.ScreenDataRepository
import app.auth.ranking.RankingRepository
import app.auth.AuthRepository
import app.navigation.screens.NotificationsScreen
import app.navigation.screens.PhoneConfirmationScreen
import app.navigation.screens.PinCodeScreen
import app.navigation.tabs.NavigationGroup
import auth.lorlavan.interactor.RegistrationFormsRepo
import contract.facade.ContractsFacade
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class MainUserPresenter(
	val pushNotificationInteractor: PushNotificationInteractor,
	val verificationCodeInteractor: VerificationCodeInteractor,
	val noticeRoutineInteractor: SendNoticeRoutine,
	val authorizationRepo: AuthRepository,
	val authInteractor: RegistrationFormsRepo,
	val rankingRepo: RankingRepository,
	val accountInteractor: AccountInteractor,
	val contractInteractor: ContractsFacade,
	val phoneConfirmationPipeline: ScreenDataRepository,
	val router: Router,
	val schedulers: SchedulerProvider,
) : BaseMvpPresenter<MainUserView>() {

	private var phoneCheckStarted = false

	/**
	 * Starts a new request only after a failure has cleared phoneCheckStarted; otherwise it
	 * returns at once.
	 */
	fun retryPhoneCheck() {
		checkUserNeedConfirmPhone()
	}

	fun checkPincodeProposal() {
		with(authorizationRepo) {
			if (!isLoggedIn()) {
				setRememberMe(true)
				authInteractor
					.getAuthElements()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						viewState.showPincodeProposalDialog(
							it.find { element -> element.kdElement == KD_PINCODE_PROPOSAL_TEXT }?.content?.firstOrNull()?.vlContent
						)
					}, {
						it.logError()
					})
					.disposeOnDestroy()
			} else {
				checkUserNeedConfirmPhone()
			}
		}
		// Runs after either branch, so the ranking dialog can appear before the asynchronously
		// fetched pin proposal dialog.
		if (rankingRepo.isRankingAvailable() && sentinelFlags.value != null) {
			viewState.showRankingDialog()
		}
	}

	fun checkUserNeedConfirmPhone() {
		// The flag is set once and reset only when the check fails, so repeat calls from the
		// pipeline or the pin check never start a second request unless a retry follows a failure.
		if (phoneCheckStarted) {
			return
		}
		phoneCheckStarted = true
		verificationCodeInteractor
			.checkUserNeedConfirmPhone()
			.delay(PHONE_CONFIRMATION_SECONDS_DELAY, TimeUnit.SECONDS)
			.subscribeOn(schedulers.io())
			.observeOn(schedulers.ui())
			.subscribe({
				// When no confirmation is needed nothing happens, and the flag stays set.
				if (it.needPhoneConfirm) {
					router.navigateTo(PhoneConfirmationScreen)
				}
			}, {
				Logger.e(it)
				// For example, a network error clears the flag, so the next retryPhoneCheck or
				// pipeline emission sends a fresh request.
				phoneCheckStarted = false
				viewState.showError(it)
			})
			.disposeOnDestroy()
	}

	fun onExit() {
		router.backToRoot()
		router.exit()
	}

	fun openServiceNotifications(serviceId: String) {
		Completable
			.defer {
				// For example, "12" selects id 12, while "0", "-3" or "abc" stop here.
				val serviceIdInt = serviceId.toIntOrNull()
				if (serviceIdInt == null || serviceIdInt <= 0) {
					// An invalid id never completes, so no navigation follows
					Completable.never()
				} else {
					accountInteractor
						.waitAndSetAccountToAct(serviceIdInt)
						.onErrorResumeNext {
							contractInteractor.waitAndSetContractToAct(serviceIdInt)
						}
				}
			}
			.andThen(pushNotificationInteractor.saveLastPushNotificationParams(null))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				router.navigateTabScreen(NavigationGroup.ACCOUNTS, NotificationsScreen)
			}, Logger::e)
			.disposeOnDestroy()
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		pushNotificationInteractor
			.getAndSavePushToken()
			.subscribe({
			}, {
				Logger.e(it)
			})
			.disposeOnDestroy()
		noticeRoutineInteractor.sync()
		phoneConfirmationPipeline
			.observe()
			.subscribe({
				checkUserNeedConfirmPhone()
			}, {
			})
			.disposeOnDestroy()
	}

	fun goBack() {
		router.exit()
	}

	fun openApplyScreen() {
		router.navigateTo(PinCodeScreen(PinAction.APPLY))
	}

	private val sentinelFlags = Event(Any())

	companion object {
		private const val KD_PINCODE_PROPOSAL_TEXT = 225
		private const val PHONE_CONFIRMATION_SECONDS_DELAY = 2L
	}
}
