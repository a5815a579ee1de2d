/*
 * Serves contract data by combining ContractApi calls, notification calls from LkkRepository and
 * the shared CacheInteractor state. Contract lists fetched by getContracts are written into the
 * cache. Selection reads that cache, waiting for the first emitted list when the cache is empty,
 * and stores the matched contract as the contract to act. Contract details come from zipping the
 * unread count, the notifications with an optional header and the balances, then writing them onto
 * the passed contract object.
 */
package contract.facade

import app.core.Optional
import app.core.cache.CacheInteractor
import app.base.common.core.repository.notice.LkkRepository
import app.remote.api.ContractApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractBalanceResponse
import ru.valledex.lkkcomu.domain.exceptions.AccountException
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import ru.valledex.lkkcomu.model.pojo.`in`.NotificationsHeader
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import java.util.concurrent.TimeUnit

class ContractsFacadeImpl(
        private val contractRepo: ContractApi,
        private val notificationsRepo: LkkRepository,
        private val cacheInteractor: CacheInteractor
) : ContractsFacade {

    override fun requestContract(email: String, inn: String, contractNumber: String): Completable {
        return contractRepo.requestContractPayment(email, inn, contractNumber)
    }

    /**
     * sample with emitLast true emits at most the latest list every 100 ms and still delivers the
     * final list when the source completes, so rapid cache updates collapse into one.
     */
    override fun observeContracts(): Observable<List<Contract>> = cacheInteractor.observeContracts()
            .sample(100, TimeUnit.MILLISECONDS, true)
            .subscribeOn(Schedulers.io())

    /**
     * defer reads the cache only at subscription, so a list cached after this call but before
     * subscribing is used.
     */
    override fun selectContract(idService: Int): Completable =
            Single
                    .defer { loadContractsOrFirst() }
                    .flatMap { contracts -> findContractById(idService, contracts) }
                    .ignoreElement()
                    .subscribeOn(Schedulers.io())

    private fun loadContractsOrFirst(): Single<List<Contract>> {
        val contracts: List<Contract> = cacheInteractor.contracts

        return if (contracts.isEmpty()) {
            // firstOrError waits for the first emitted list and errors if the stream completes
            // without one.
            cacheInteractor.observeContracts().firstOrError()
        } else {
            Single.just(contracts)
        }
    }

    /**
     * The match comes from the cache's getContract predicate. The also block stores it as the
     * contract to act before the null check, so a miss stores null and then fails with
     * AccountException.
     */
    private fun findContractById(idService: Int, contracts: List<Contract>): Single<Contract> =
            cacheInteractor
                    .getContract { it.idService == idService }
                    .also {
                        cacheInteractor.contractToAct = it
                    }
                    ?.let { Single.just(it) } ?: Single.error(AccountException("Contract not found"))

    /**
     * Single.zip subscribes to all three sources and fails if any one fails, so a failed balance
     * call fails the whole detail load.
     */
    override fun loadContractDetails(contract: Contract): Single<Contract> =
            Single.zip<Int, Pair<List<Notification>, Optional<NotificationsHeader>>, List<GetContractBalanceResponse>,
                    Contract>(
                    notificationsRepo.getContractLegalEntityNotificationsCount(contract.idService),
                    loadNotificationsWithHeader(contract.idService),
                    contractRepo.getContractBalances(contract.idService)) { notificationsUnreadCount, notificationsWithHeader,
                                                                           balance ->
                        attachContractData(contract, notificationsUnreadCount, notificationsWithHeader, balance)
                    }

    override fun getContracts(): Single<List<Contract>> = cacheContracts(contractRepo.getContracts()
            .subscribeOn(Schedulers.io()))

    override fun getContractToAct(): Contract? = cacheInteractor.contractToAct


    private fun loadNotificationsWithHeader(contractIdService: Int?): Single<Pair<List<Notification>, Optional<NotificationsHeader>>> =
            notificationsRepo.getContractLegalEntityNotifications(contractIdService, null, null)
                    .flatMap { notifications -> mapUnreadNotifications(contractIdService, notifications) }
                    .subscribeOn(Schedulers.io())


    // The header is only loaded when more than one notification is unread
    private fun mapUnreadNotifications(
            contractIdService: Int?,
            notifications: List<Notification>
    ): SingleSource<Pair<List<Notification>, Optional<NotificationsHeader>>> {
        val unreadNotifications = notifications.filterNot(Notification::prReaded)
        return when {
            // For example, three notifications with one unread give an empty header, while two
            // unread load the header and zip it with the full list.
            unreadNotifications.isEmpty() ||
                    unreadNotifications.size == 1 ->
                Single.just(notifications to Optional.empty<NotificationsHeader>())
            else ->
                Single.just<List<Notification>>(notifications)
                        .zipWith(
                                notificationsRepo.loadNotificationHeader(contractIdService)
                                        .map { notificationsHeader -> Optional.of(notificationsHeader) }
                        )
        }
    }

    /**
     * doOnSuccess updates the cache only after a successful fetch, and an error leaves the cached
     * list as it was.
     */
    private fun cacheContracts(contractsObs: Single<List<Contract>>): Single<List<Contract>> =
            contractsObs.doOnSuccess(this::storeContracts)

    private fun storeContracts(list: List<Contract>) {
        cacheInteractor.contracts = list
    }

    private fun attachContractData(
            contract: Contract,
            notificationsUnreadCount: Int,
            notificationsWithHeader: Pair<List<Notification>, Optional<NotificationsHeader>>,
            balance: List<GetContractBalanceResponse>
    ): Contract {
        // Only the first balance entry is used, and an empty list sets the contract's balance to
        // null.
        val getContractBalance = balance
                .firstOrNull()

        contract.balance = getContractBalance?.balance

        // The passed contract is changed in place and the same instance is returned.
        contract.notificationsUnreadCount = notificationsUnreadCount
        contract.notifications = notificationsWithHeader.first
        contract.notificationsHeader = notificationsWithHeader.second.get()
        return contract
    }

}
