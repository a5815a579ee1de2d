/*
 * Keeps the account list in CacheInteractor, loads it through AccountRepository, and records the
 * signed-in ("to act") account in that repository. Every lookup by number or idService reads the
 * cache, so it finds nothing until getAccounts has stored a list. Account updates come from cache
 * emissions merged with notification pipeline events. Each update is narrowed to one idService,
 * throttled, and turned into a copy of the account carrying its TMK balance, notifications and
 * unread count. Logout clears the local account state before closing the server session, then
 * resets the saved sign-in data.
 */
package app.account.interactor

import app.auth.AccountRepository
import app.auth.AuthRepository
import app.tmk.balance.TmkBalanceDetailsInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.zipWith
import app.core.Optional
import app.core.cache.CacheInteractor
import app.base.common.core.repository.notice.LkkRepository
import app.domain.notifications.NotificationsUpdatesPipeline
import app.core.toOptional
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.exceptions.AccountException
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData
import ru.valledex.lkkcomu.domain.interactor.account.balance.BalanceDetailsTmk
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.NotificationsHeader
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import java.util.concurrent.TimeUnit

open class AccountInteractorImpl(
    private val authRepository: AuthRepository,
    private val userAccountRepo: AccountRepository,
    private val tmkBalanceUseCase: TmkBalanceDetailsInteractor,
    private val cacheInteractor: CacheInteractor,
    private val notificationsUpdatesPipeline: NotificationsUpdatesPipeline,
    private val notificationsRepo: LkkRepository
) : AccountInteractor {

    /**
     * Each successful load replaces the cache contents through cacheAccounts; fetchAccounts and
     * loadAccounts both delegate here.
     */
    override fun getAccounts(): Single<List<Account>> {
        return cacheAccounts(userAccountRepo.lsList)
    }

    override fun fetchAccounts(): Single<List<Account>> = getAccounts()

    /**
     * Waits for the first cached list that contains the idService and makes that account current.
     * If no such list is ever emitted, this never completes. If the stream ends first,
     * firstOrError fails with NoSuchElementException.
     */
    override fun waitAndSetAccountToAct(idService: Int): Completable =
        cacheInteractor.observeAccounts()
            .filter { accounts -> accounts.any { it.idService == idService } }
            .firstOrError()
            .flatMap { accounts -> setAndGetAccountToAct(accounts.first { it.idService == idService }) }
            .ignoreElement()

    override fun setAccountToAct(accountToAct: Account) = setAndGetAccountToAct(accountToAct).ignoreElement()

    /**
     * Each emission is a whole list, so flatMapIterable splits it and only the matching idService
     * passes. For example, a cache emission at 0 ms and a notification re-emission at 150 ms give
     * one reload, not two. onLoadingStart runs when each reload is subscribed. Any reload error,
     * such as an unsupported provider, terminates this observable.
     */
    override fun observeAccountUpdates(account: Account, onLoadingStart: () -> Unit): Observable<Account> {
        return mergeObservers(cacheInteractor, notificationsUpdatesPipeline)
            .flatMapIterable { it }
            .filter { it.idService == account.idService }
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .flatMapSingle { validateAndZipAccountData(it).doOnSubscribe { onLoadingStart() } }
    }

    override fun getAccountToAct(): Account = userAccountRepo.getAccountToAct()

    /**
     * Held in memory only; logout does not reset it.
     */
    private var provider: Provider = Provider.ALL

    override fun observeAccountsChanges(): Observable<List<Account>> = cacheInteractor.observeAccounts()

    override fun loadAccounts(): Single<List<Account>> = getAccounts()

    /**
     * defer runs the cache lookup at subscription time, which lets loadAccount find accounts
     * loaded just before.
     */
    override fun getAccount(accountNumber: String): Single<Account> = Single.defer {
        val account = cacheInteractor.getAccount { it.accountNumber == accountNumber }
        if (account == null) Single.error(AccountException("Account not found"))
        else Single.just(account)
    }

    /**
     * The list must be loaded before the lookup, because getAccount only reads the cache.
     */
    override fun loadAccount(accountNumber: String): Single<Account> =
        getAccounts().flatMap { getAccount(accountNumber) }

    override fun setAccountToAct(accountNumber: String): Completable =
        getAccount(accountNumber).flatMap { setAndGetAccountToAct(it) }.ignoreElement()

    override fun updateAndGetAccountObservable(accountNumber: String, onLoadingStart: () -> Unit): Observable<Account> =
        getAccount(accountNumber).flatMapObservable { observeAccountUpdates(it, onLoadingStart) }

    override fun loadIndicationAndPayAvail(kdProvider: Int): Single<IndicatorAndPayAvailData> =
        userAccountRepo.getIndicationAndPayAvail(kdProvider)

    override fun setProvider(provider: Provider) {
        this.provider = provider
    }

    override fun getProvider(): Provider = provider

    /**
     * Signs out: the cached accounts are dropped, the session is closed on the server (ProfileExit),
     * then the saved login, token and PIN are forgotten and the signed-in state is left.
     */
    override fun logout(): Completable = Completable.defer {
        // The cache and the current account are cleared before the server call. onErrorComplete
        // swallows a server logout failure, so the second block still runs.
        cacheInteractor.clearAccounts()
        userAccountRepo.setAccountToAct(null)
        authRepository.logout().onErrorComplete()
    }.andThen(Completable.defer {
        // Errors from this block are not caught and reach the subscriber.
        userAccountRepo.setFirstAccountsScreenLaunch(true)
        authRepository.clearAutoAuthData()
        authRepository.appExit()
    })

    // Notification updates re-emit the cached accounts so that the account data gets reloaded
    private fun mergeObservers(
        cacheInteractor: CacheInteractor,
        notificationsUpdatesPipeline: NotificationsUpdatesPipeline
    ): Observable<MutableList<Account>> =
        cacheInteractor.observeAccounts()
            .mergeWith(notificationsUpdatesPipeline.observe()
                .map { cacheInteractor.accounts }
            )

    // Only the TMK (3) and TRTC (4) providers are supported
    private fun validateAndZipAccountData(account: Account): Single<Account> =
        when (account.kdProvider) {
            3, 4 -> zipAccountData(account)
            else -> Single.error(IllegalArgumentException("The account provider does not support, ${account.kdProvider}"))
        }

    /**
     * A balance failure becomes an empty Optional, so the zip still succeeds. Failures while
     * loading notifications or the unread count fail the zip.
     */
    private fun zipAccountData(account: Account): Single<Account> {
        val balance = tmkBalanceUseCase.getBalanceDetails(account)
            .map { it.toOptional() }
            .onErrorReturn { Optional.empty() }

        return Single.zip(
            balance,
            loadNotifications(account.idService),
            notificationsRepo.getUnreadCount(account.idService),
            BalanceAccountMerger(account)
        )
    }

    /**
     * The cache is written only on success; after a failed load it keeps the previous list.
     */
    private fun cacheAccounts(accounts: Single<List<Account>>) = accounts.doOnSuccess { cacheInteractor.accounts = it }

    /**
     * The cached instance with the same idService becomes current, not the passed object. The
     * repository is given the lookup result even when it is null, before the error is emitted.
     */
    open fun setAndGetAccountToAct(accountToAct: Account): Single<Account> = Single.defer {
        val account = cacheInteractor.getAccount { it.idService == accountToAct.idService }
            .also { userAccountRepo.setAccountToAct(it) }
        if (account == null) Single.error(AccountException("Account not found"))
        else Single.just(account)
    }

    private fun loadNotifications(idService: Int): Single<Pair<List<Notification>, Optional<NotificationsHeader>>> {
        return notificationsRepo.getLsNotifications(idService, null, null)
            .flatMap { notifications ->
                notifications.filter { !it.prReaded }
                    .let {
                        return@flatMap when {
                            // The header is requested only when at least two notifications are
                            // unread. For example, three notifications with one unread give an
                            // empty header. The full list, read ones included, is returned in both
                            // branches.
                            it.isEmpty() || it.size == 1 -> Single.just(notifications to Optional.empty())
                            else -> Single.just(notifications)
                                .zipWith(notificationsRepo.loadNotificationHeader(idService).map { header -> Optional.of(header) })
                        }
                    }
            }
    }

    /**
     * Zip arguments arrive in order: balance, notifications with header, unread count. The result
     * is a copy, so the account captured here stays unchanged.
     */
    private class BalanceAccountMerger(private val account: Account) :
        Function3<
                Optional<BalanceDetailsTmk>,
                Pair<List<Notification>, Optional<NotificationsHeader>>,
                Int,
                Account
                >
    {
        override fun apply(
            balance: Optional<BalanceDetailsTmk>,
            notifications: Pair<List<Notification>, Optional<NotificationsHeader>>,
            count: Int
        ): Account = account.copy(
            notifications = notifications.first,
            notificationsHeader = notifications.second.value,
            detailsTmk = balance.value,
            notificationsUnreadCount = count
        )
    }
}
