/*
 * Runs the notifications screen. On first attach it picks the contract or account to act on,
 * streams that target's notifications into the view, and chooses which one to preselect when push
 * parameters carry a notice id. Taps on notification actions are routed by their event-action code
 * either to router navigation or to a network request, and each tap first records an action date.
 * Subscriptions deliver results on the ui scheduler, and each is registered with
 * addDisposableOnDestroy so it ends when the presenter is destroyed.
 */
package ru.valledex.lkkcomu.presenter.notifications

import android.content.Context
import io.reactivex.Single
import moxy.InjectViewState
import app.Logger
import ru.valledex.lkkcomu.core.domain.AppRouter
import contract.facade.ContractsFacade
import ru.valledex.lkkcomu.core.domain.notifications.NotificationInteractor
import app.profile.ProfileRepository
import app.question.api.QuestionApi
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.pipeline.profile.UpdateEvent
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.navigation.tabs.NavigationGroup
import ru.valledex.lkkcomu.presentation.navigation.screens.AskQuestionsScreen
import app.navigation.screens.CatalogService20Screen
import app.navigation.screens.FillEmptyProfileFieldsScreen
import app.navigation.screens.IndicationPassScreen
import app.navigation.screens.NotificationAttachmentScreen
import app.navigation.screens.PayScreen
import app.navigation.screens.ProfileSubscriptionsScreen
import app.navigation.screens.ServicesCatalogScreen
import app.navigation.screens.UserProfileScreen
import ru.valledex.lkkcomu.presentation.screen.accounts.AccountItemType
import app.auth.AccountRepository
import ru.valledex.lkkcomu.mvp.notifications.NotificationsView
import app.push.intent.NotificationSelector
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class NotificationPresenter(
    val notificationInteractor: NotificationInteractor,
    val accountRepo: AccountRepository,
    val contractInteractor: ContractsFacade,
    val questionInteractor: QuestionApi,
    val profileInteractor: ProfileRepository,
    val profileUpdatePipeline: ProfileUpdatePipeline,
    val schedulers: SchedulerProvider,
    val router: AppRouter
) : BaseMvpPresenter<NotificationsView>() {
    /**
     * Fetches the CRM list for the current account and passes its size, together with the account,
     * to the ask-question screen. The progress indicator stays up from subscribe until success or
     * error. On success the router exits the current screen before switching to the ask-question
     * tab.
     */
    fun openAskQuestionScreen() {
        val account = accountRepo.accountToAct

        questionInteractor.getCrmLSList()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { viewState.showProgress(true) }
                .doOnSuccess {
                    router.exit()
                    router.navigateTabScreen(
                            NavigationGroup.ASK_QUESTION,
                            AskQuestionsScreen(
                                    params = PushRedirectParams(
                                            account,
                                            it.size
                                    )
                            )
                    )
                }
                .doOnError { viewState.showError(it) }
                .doFinally { viewState.showProgress(false) }
                .subscribe()
                .also { addDisposableOnDestroy(it) }
    }

    /**
     * Saves the action date for every tap, including unknown codes. Then it branches on the
     * event-action code: 1 and 2 open payment, 3 opens the services catalog tab, and 4 and 6 start
     * requests. Code 7 filters services by the price id and code 8 by the promo id. Codes 9 and 10
     * open profile screens, and 11 only exits. Any other code does nothing more. The context
     * parameter is not read here.
     */
    fun handleNotificationAction(action: Action, noticeId: Int, notificationAddParamPriceId: String, notificationAddParamPromoId: String, context: Context) {
        saveActionDate(noticeId, action.getKdEventAction())
        when (action.getKdEventAction()) {
            1,
            2 -> router.navigateTo(PayScreen)

            3 -> {
                router.exit()
                router.navigateTabScreen(NavigationGroup.SERVICES, ServicesCatalogScreen)
            }

            4 -> openAskQuestionScreen()
            5 -> router.navigateTabScreen(NavigationGroup.ACCOUNTS, IndicationPassScreen)
            6 -> requestLsEmailSubscription()
            7 -> openFilteredServices(notificationAddParamPriceId, null)

            8 -> openFilteredServices(null, notificationAddParamPromoId)

            9 -> {
                router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_PROFILE))
            }

            10 -> {
                val currentAccount = accountRepo.accountToAct
                // Accounts with provider code 1 get the user profile under the MORE group. Any
                // other provider code goes to the subscriptions screen under the PROFILE group.
                if (currentAccount.kdProvider == 1) {
                    router.exit()
                    router.navigateTabScreen(NavigationGroup.MORE, UserProfileScreen)
                } else {
                    router.exit()
                    router.navigateTabScreen(NavigationGroup.PROFILE, ProfileSubscriptionsScreen)
                }
            }

            11 -> router.exit()
            else -> {}
        }
    }

    /**
     * Acts only for provider code 1, and other providers do nothing. The filter is built from the
     * account's service id and provider. The first argument becomes the catalog's service value
     * and the second its service name, so exactly one of them is non-null when called from
     * handleNotificationAction.
     */
    fun openFilteredServices(serviceValue: String?, serviceName: String?) {
        val currentAccount = accountRepo.accountToAct
        if (currentAccount.kdProvider == 1) {
            router.exit()
            val services = FilterServices()
            services.idService = currentAccount.idService.toString()
            services.kdProvider = currentAccount.kdProvider.toLong()
            router.navigateTo(CatalogService20Screen(services, null, serviceValue, serviceName))
        }
    }

    fun closeScreen() = router.exit()

    fun openAttachment(nmAttachLick: String) = router.navigateTo(NotificationAttachmentScreen(nmAttachLick))

    /**
     * The local prReaded flag is set only after the server call succeeds, on the ui scheduler. On
     * failure the error is logged and the flag keeps its old value.
     */
    fun markNotificationRead(notification: Notification) {
        notificationInteractor.setNotificationRead(notification)
                .observeOn(schedulers.ui())
                .subscribe(
                        {
                            notification.prReaded = true
                        },
                        {
                            Logger.e(it)
                        }
                )
                .also { disposable -> addDisposableOnDestroy(disposable) }
    }

    /**
     * Fire-and-forget: the navigation in handleNotificationAction does not wait for this call. A
     * failure is only logged.
     */
    fun saveActionDate(idNotice: Int, kdEventAction: Int) {
        notificationInteractor.setActionDate(idNotice, kdEventAction)
                .observeOn(schedulers.ui())
                .subscribe(
                        {},
                        {
                            Logger.e(it)
                        }
                )
                .also { disposable -> addDisposableOnDestroy(disposable) }
    }

    /**
     * Requests the email subscription for the current account's service id, and shows progress
     * until the request finishes.
     */
    fun requestLsEmailSubscription() {
        val currentAccount = accountRepo.accountToAct

        profileInteractor.getSubscrEmailResponses(currentAccount.idService)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { viewState.showProgress(true) }
                .doOnSuccess {
                    // Only the first response is used. An empty list leaves the view untouched
                    // apart from hiding progress.
                    val response: SetLsSubscrEmailResponse? = it.firstOrNull()
                    if (response != null) {
                        // A non-null nmResult is shown to the user. The update event is still sent
                        // afterwards, whenever a response exists.
                        response.nmResult?.let { message ->
                            viewState.showErrorMessage(message)
                        }
                        profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                    }
                }
                .doOnError { viewState.showError(it) }
                .doFinally { viewState.showProgress(false) }
                .subscribe()
                .also { addDisposableOnDestroy(it) }
    }

    fun showNotifications(notifications: List<Notification>) {
        // Preselection applies only when the push notice id is neither null nor 0. Otherwise the
        // list is shown without a selected index.
        if (accountRepo.pushNotificationParams.idNotice != 0 && accountRepo.pushNotificationParams.idNotice != null) {
            viewState.updateNotifications(notifications, findSelectedIndex(notifications))
        } else {
            viewState.showNotifications(notifications)
        }
    }

    /**
     * A selected contract takes priority over the account. When neither exists the chain fails
     * with "Not found", and that error reaches viewState.showError through the same subscriber.
     */
    fun loadNotifications() {
        val selectedContract: Contract? = contractInteractor.getContractToAct()
        val accountItemType: AccountItemType? = selectedContract?.let { AccountItemType.ContractItem(it) }
                ?: accountRepo.accountToAct?.let { AccountItemType.AccountItem(it) }

        // The stream built here shows the account's service id, then subscribes to the
        // notification stream for the chosen item. Progress is hidden on the first emitted list or
        // on error. Every emitted list goes through showNotifications, so the preselection check
        // is repeated for each update.
        Single.defer<AccountItemType> {
            if (accountItemType == null) {
                Single.error(Throwable("Not found"))
            } else {
                Single.just(accountItemType)
            }
        }
                .doOnSuccess { accountItemType?.getIdService()?.let { viewState.showAccount(it.toString()) } }
                .flatMapObservable(notificationInteractor::getAndObserveNotifications)
                .observeOn(schedulers.ui())
                .doOnSubscribe { viewState.showProgress(true) }
                .doOnError { viewState.showProgress(false) }
                .doOnNext { viewState.showProgress(false) }
                .subscribe(this::showNotifications, viewState::showError)
                .also { addDisposableOnDestroy(it) }
    }

    /**
     * Falls back to index 0 when the push parameters have no service id (0 is passed instead) or
     * when the selector finds no match. For example, if the selector returns the notification at
     * position 3, the result is 3.
     */
    fun findSelectedIndex(notifications: List<Notification>): Int {
        val selector = NotificationSelector()
        val idService = accountRepo.pushNotificationParams.idService
        val selectedNotification = selector[idService ?: 0, notifications]
        return if (selectedNotification == null) 0 else notifications.indexOf(selectedNotification)
    }

    /**
     * Loading starts only on the first view attach, so reattaching a view reuses the existing
     * subscription instead of fetching again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadNotifications()
    }
}
