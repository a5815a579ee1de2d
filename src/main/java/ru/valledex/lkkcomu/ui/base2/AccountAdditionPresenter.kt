/*
 * Base view model for screens that add an account. addAccount loads the chosen account and passes
 * its service id, provider and email flag to the subscription interactor, reporting through
 * subscribeResult. fetchAccounts reloads the account list and reports through fetchResult. Both
 * chains are registered with addDisposable.
 */
package ru.valledex.lkkcomu.ui.base2

import ru.valledex.lkkcomu.analytics.AppMetricEvent
import app.metrics.AppMetricTools
import app.navigation.Router
import app.account.interactor.AccountInteractor
import ru.valledex.lkkcomu.domain.interactor.account.addition.AccountAdditionInteractor
import app.domain.interactor.subscription.LsSubscriptionInteractor
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.personal.cabinet.presentation.base.subscribeTo

abstract class AccountAdditionPresenter constructor(
    val accountAdditionInteractor: AccountAdditionInteractor,
    val lsSubscriptionInteractor: LsSubscriptionInteractor,
    private val accountInteractor: AccountInteractor,
    val router: Router,
    val schedulers: SchedulerProvider,
    private val appMetricTools: AppMetricTools
) : BaseViewModel2() {

    val subscribeResult = EventLiveData<Unit>()
    val fetchResult = EventLiveData<Unit>()

    /**
     * Read inside addAccount's chain when the account arrives, not when addAccount is called;
     * defaults to true.
     */
    var isEmailSubscribed = true

    /**
     * The loaded accounts are dropped by ignoreElement; only completion matters, and it returns to
     * the root screen on the UI thread.
     */
    fun fetchAccounts() {
        addDisposable(
            subscribeTo(
                accountInteractor.fetchAccounts()
                    .ignoreElement()
                    .observeOn(schedulers.ui())
                    .doOnComplete { router.backToRoot() },
                fetchResult
            )
        )
    }

    fun trackAddingNewAccount() {
        val login = accountAdditionInteractor.getUserLogin()
        appMetricTools.track(AppMetricEvent.AddingNewAccountEvent, login)
    }

    open fun addAccount() {
        // A null idService is sent as an empty string rather than failing.
        addDisposable(
            subscribeTo(
                accountAdditionInteractor.getAccount()
                    .flatMapCompletable { lsSubscriptionInteractor.subscribe(it.idService.orEmpty(), it.provider, isEmailSubscribed) },
                subscribeResult
            )
        )
    }
}
