/*
 * Shows the notification history of the acting account or contract for a chosen period, and
 * carries out the actions attached to notifications. loadNotifications picks the account or
 * contract from accountItemType, then fetches and keeps observing notifications for
 * selectedPeriod, pushing each list to notificationsLive. Changing the period through setPeriod
 * republishes it on periodLive and reloads. onActionClick records the action date, then maps the
 * action code to navigation, an email subscription or the ask-question flow. The notification
 * stream lives in its own CompositeDisposable, cleared on every reload and in onCleared, while
 * one-shot requests go through addDisposable.
 */
package app.presentation.notificationhistory

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates
import app.Logger
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import app.navigation.Router
import contract.facade.ContractsFacade
import ru.valledex.lkkcomu.core.domain.notifications.NotificationInteractor
import app.profile.ProfileRepository
import app.question.api.QuestionApi
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.pipeline.profile.UpdateEvent
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.presentation.base.subscribeCompletableTo
import ru.valledex.lkkcomu.presentation.base.subscribeObservableTo
import app.navigation.tabs.NavigationGroup
import ru.valledex.lkkcomu.presentation.navigation.screens.AskQuestionsScreen
import app.navigation.screens.CatalogService20Screen
import app.navigation.screens.FillEmptyProfileFieldsScreen
import app.navigation.screens.IndicationPassScreen
import app.navigation.screens.NotificationAttachmentScreen
import app.navigation.screens.PayScreen
import app.navigation.screens.ServicesCatalogScreen
import app.navigation.screens.UserProfileScreen
import ru.valledex.lkkcomu.presentation.screen.accounts.AccountItemType
import app.auth.AccountRepository
import app.notifications.NotificationHistoryFragment
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

class NotificationHistoryPresenter(
    private val accountItemType: NotificationHistoryFragment.Companion.AccountItemType,
    private val accountRepo: AccountRepository,
    private val contractInteractor: ContractsFacade,
    private val notificationInteractor: NotificationInteractor,
    private val questionInteractor: QuestionApi,
    private val profileInteractor: ProfileRepository,
    private val profileUpdatePipeline: ProfileUpdatePipeline,
    private val schedulers: SchedulerProvider,
    private val router: Router
) : BaseViewModel2() {
    /**
     * Holds only the notification stream, so a reload can drop the previous stream without
     * cancelling other requests.
     */
    private val disposables = CompositeDisposable()
    val notificationsLive = EventLiveData<List<Notification>>()
    val crmErrorLive = EventLiveData<Unit>()
    val subscriptionErrorLive = EventLiveData<Unit>()
    /**
     * Exposed read-only; subscribeEmail casts it back to ActionLiveData to set the message.
     */
    val emailSubscrSuccessEvent: LiveData<String> = ActionLiveData()

    val periodLive = MutableLiveData<Period>()

    /**
     * Reloads only on a real change, so choosing the current period again makes no request.
     */
    var selectedPeriod: Period by Delegates.observable(Period.ONE_MONTH) { _, old, new ->
        if (old != new) {
            periodLive.postValue(new)
            loadNotifications()
        }
    }

    /**
     * The observable delegate fires only on change, so the default period is published and the
     * first load started here.
     */
    init {
        periodLive.postValue(Period.ONE_MONTH)
        loadNotifications()
    }

    fun loadNotifications() {
        // Clearing first keeps only one subscribed stream, the one for the latest account and
        // period.
        disposables.clear()
        val accountType = when (accountItemType) {
            NotificationHistoryFragment.Companion.AccountItemType.ACCOUNT -> AccountItemType.AccountItem(accountRepo.accountToAct)
            // With no contract to act on, an empty Contract is used instead of null.
            NotificationHistoryFragment.Companion.AccountItemType.CONTRACT -> AccountItemType.ContractItem(contractInteractor.getContractToAct() ?: Contract())
        }
        val observable = notificationInteractor.getAndObserveNotifications(accountType, selectedPeriod)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
        disposables.add(observable.subscribeObservableTo(notificationsLive))
    }

    /**
     * From onActionClick, code 7 passes the price id as accountId and code 8 passes the promo id.
     */
    fun openServices(accountId: String?, promoId: String?) {
        // the services catalog is opened only for provider 1
        if (accountRepo.accountToAct.kdProvider == 1) {
            router.exit()
            val services = FilterServices()
            services.idService = accountRepo.accountToAct.idService.toString()
            services.kdProvider = accountRepo.accountToAct.kdProvider.toLong()
            router.navigateTo(CatalogService20Screen(services, null, accountId, promoId))
        }
    }

    fun openAskQuestion() {
        val account = accountRepo.accountToAct
        addDisposable(
            questionInteractor.getCrmLSList()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess { list ->
                    router.exit()
                    // The ask-question screen gets the acting account and the count of CRM
                    // accounts returned.
                    val params = PushRedirectParams(account, list.size)
                    router.navigateTabScreen(NavigationGroup.ASK_QUESTION, AskQuestionsScreen(params = params))
                }
                .ignoreElement()
                .subscribeCompletableTo(crmErrorLive)
        )
    }

    fun onActionClick(action: Action, idNotice: Int, notificationAddParamPriceId: String, notificationAddParamPromoId: String, context: Context) {
        // The date is recorded for every click before any branch runs, even for codes no branch
        // handles; code 12 records it and does nothing else.
        setActionDate(idNotice, action.kdEventAction)
        when (action.kdEventAction) {
            // Codes 1 and 2 open the pay screen without closing history first, unlike codes 3, 10
            // and 11.
            1, 2 -> router.navigateTo(PayScreen)
            3 -> {
                router.exit()
                router.navigateTabScreen(NavigationGroup.SERVICES, ServicesCatalogScreen)
            }
            4 -> openAskQuestion()
            5 -> router.navigateTabScreen(NavigationGroup.ACCOUNTS, IndicationPassScreen)
            6 -> subscribeEmail()
            7 -> openServices(notificationAddParamPriceId, null)
            8 -> openServices(null, notificationAddParamPromoId)
            9 -> router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_PROFILE))
            // Both branches close history first; provider 1 opens the profile in the MORE tab,
            // others in the PROFILE tab.
            10 -> {
                if (accountRepo.accountToAct.kdProvider == 1) {
                    router.exit()
                    router.navigateTabScreen(NavigationGroup.MORE, UserProfileScreen)
                } else {
                    router.exit()
                    router.navigateTabScreen(NavigationGroup.PROFILE, UserProfileScreen)
                }
            }
            11 -> router.exit()
        }
    }

    fun goBack() {
        router.exit()
    }

    fun openAttachment(nmAttachLink: String) {
        router.navigateTo(NotificationAttachmentScreen(nmAttachLink))
    }

    fun markAsRead(notification: Notification) {
        val d = notificationInteractor.setNotificationRead(notification)
            .observeOn(schedulers.ui())
            .subscribe({ notification.prReaded = true }) { Logger.e(it) }
        addDisposable(d)
    }

    fun setPeriod(period: Period) {
        selectedPeriod = period
    }

    fun setActionDate(idNotice: Int, kdEventAction: Int) {
        val d = notificationInteractor.setActionDate(idNotice, kdEventAction)
            .observeOn(schedulers.ui())
            .subscribe({ }) { Logger.e(it) }
        addDisposable(d)
    }

    fun subscribeEmail() {
        addDisposable(
            profileInteractor.getSubscrEmailResponses(accountRepo.accountToAct.idService)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess { list ->
                    list.firstOrNull()?.let { response ->
                        response.nmResult?.let { message ->
                            (emailSubscrSuccessEvent as ActionLiveData).value = message
                        }
                        profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                    }
                }
                .ignoreElement()
                .subscribeCompletableTo(subscriptionErrorLive)
        )
    }

    override fun onCleared() {
        // Stops the notification stream, then defers to the base cleanup.
        disposables.clear()
        super.onCleared()
    }
}
