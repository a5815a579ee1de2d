/*
 * Implements the catalog interactor mostly by passing each call straight to CatalogApi, with a few
 * local rules on top. Accounts and providers fetched through it are written into CacheInteractor
 * when the fetch succeeds, and their errors are logged and still passed on. Instance fields hold
 * in-memory state that lasts as long as this object: refresh and bill-download timestamps used as
 * throttles, a loading flag that callers set and read, and a Google Pay flag that only
 * fetchAndSaveGooglePayAvailable fills. Paid-service history is reordered newest first, and a
 * companion helper groups request data by calendar day.
 */
package app.catalog.services

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.core.cache.CacheInteractor
import app.remote.api.CatalogApi
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderedServices
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.LsPaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.OrderResult
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceHistory
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceRekv
import ru.valledex.lkkcomu.domain.entity.catalog.PromocodeAvailable
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes

class CatalogInteractorImpl(
        private val cacheInteractor: CacheInteractor,
        private val catalogRepository: CatalogApi
) : CatalogInteractor {

    /**
     * Fixed page size returned by getPageSize; nothing in this class uses it to limit a request.
     */
    private val pageSize = 10

    /**
     * Starts at 0, so the first isRefreshAllowed call always passes, because the clock is far more
     * than ten seconds past the epoch.
     */
    private var lastRefreshTime = 0L

    /**
     * Starts at 0 like lastRefreshTime and changes only when isBillDownloadAllowed grants a
     * download.
     */
    private var lastBillDownloadTime = 0L

    /**
     * Only stored and returned: setLoading writes it and loadingState reads it, and no request in
     * this class changes it.
     */
    private var loading = false

    /**
     * Stays false until fetchAndSaveGooglePayAvailable succeeds; a failed fetch leaves the
     * previous value.
     */
    private var googlePayAvailable = false

    // Allows a refresh at most once every 10 seconds.
    override fun isRefreshAllowed(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        // Example: a refresh is allowed at 100 000 ms and the next call comes at 105 000 ms; the
        // gap of 5 000 is under 10 000, so it is refused without moving the timestamp, and the
        // window always counts from the last allowed refresh.
        if (currentTime - lastRefreshTime < 10 * 1000) return false
        lastRefreshTime = currentTime
        return true
    }

    override fun getPromocodes(): Single<PromocodeAvailable> {
        return catalogRepository.getPromocodeAvailable()
    }

    override fun sendGooglePaymentTokenToBackend(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse> {
        return catalogRepository.payWithGooglePay(googlePaymentRequest)
    }

    override fun refreshCatalog(): Completable {
        return catalogRepository.resetCatalog()
    }

    override fun getCrmPromos(promocode: String?, kdProvider: Long?): Single<List<CrmServicePromo20>> {
        return catalogRepository.getPromoServices(promocode, kdProvider)
    }

    override fun getService20PaidServiceRekv(idService: Long): Single<PaidServiceRekv> {
        return catalogRepository.getPaidServiceRekv(idService)
    }

    override fun getPaidServiceGroups(kdProvider: Long?): Single<List<PaidServiceGroup>> {
        return catalogRepository.getPaidServiceGroups(kdProvider)
    }

    override fun hasAccounts(): Boolean = catalogRepository.hasCachedCatalog()

    override fun getAccount(): CatalogAccount? = catalogRepository.getCurrentAccount()

    override fun setLoading(value: Boolean) {
        loading = value
    }

    override fun isCacheEmpty(): Boolean = catalogRepository.isCatalogEmpty()

    override fun getPendingCount(): Single<Int> = catalogRepository.getCatalogCount()
    override fun getServices20(filter: FilterServices): Single<List<Service20>> =
        catalogRepository.getService20s(filter)
    override fun getServices(filter: FilterServices): Single<List<Service>> = catalogRepository.getServices(filter)

    override fun getProviders(): Single<List<Provider>> {
        // On success the providers held by CacheInteractor are replaced; on error the failure is
        // logged and still reaches the subscriber, and the cache stays as it was.
        return catalogRepository.getProviders()
            .doOnSuccess { providers -> cacheProviders(this, providers) }
            .doOnError { err -> logProvidersError(err) }
    }

    override fun getLsPaidParams(getLsPaidParams: String?): Single<LsPaidParams> {
        // Unlike the other calls in this class, this one sets its own subscription to the io
        // scheduler.
        return catalogRepository.getLsPaidParams(getLsPaidParams).subscribeOn(Schedulers.io())
    }

    override fun getAccounts(kdProvider: Long?): Single<List<CatalogAccount>> {
        // Same pattern as getProviders: accounts fetched successfully become
        // CacheInteractor.catalogAccounts.
        return catalogRepository.getAccounts(kdProvider)
            .doOnSuccess { accounts -> cacheAccounts(this, accounts) }
            .doOnError { err -> logAccountsError(err) }
    }

    override fun selectAccount(account: CatalogAccount?) {
        // The selection is stored through the API layer rather than CacheInteractor; a null
        // account is passed through unchanged.
        catalogRepository.saveAccount(account)
    }

    override fun getPaidServiceAttributes(idService: String): Single<CrmServiceAttributes> = catalogRepository.getServiceAttributes(idService)

    override fun getOrderedServices(filter: FilterOrderedServices): Single<List<OrderedService>> = catalogRepository.getOrderedServices(filter)

    override fun getOrderedServices20(filter: FilterOrderedServices): Single<List<PaidServiceHistory>> {
        // Each history item is copied with its vlData reordered by dtRequest, latest first; a null
        // vlData stays null, and the order of the items themselves is kept.
        return catalogRepository.getPaidServiceHistory(filter)
            .map { historyItems ->
                historyItems.map { item ->
                    item.copy(vlData = item.vlData?.sortedByDescending { it.dtRequest })
                }
            }
    }

    override fun getRegions(): Single<List<Region>> {
        return catalogRepository.getRegions()
    }

    override fun orderService20(filter: FilterOrderService20, promocode: String): Single<OrderService20Result> {
        return catalogRepository.orderService20(filter, promocode)
    }

    override fun getService20Promo(promocode: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>> {
        return catalogRepository.getService20Promo(promocode, crmServicePromo20)
    }

    override fun createOrderService(orderService: OrderService): Single<OrderResult> {
        return catalogRepository.submitOrder(orderService)
    }

    override fun getPaymentUrl(idOrder: Long): Single<String> {
        return catalogRepository.getPaidServiceStatus(idOrder)
    }

    override fun getPaidServiceCategories(promocode: String?): Single<List<PaidServiceCategory>> {
        return catalogRepository.getServiceCategories(promocode)
    }

    override fun getPaidParams(idService: String): Single<PaidParams> {
        return catalogRepository.getPaidParams(idService)
    }

    override fun usePromocode(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc> {
        return catalogRepository.calculateCrmPreCalc(catalogPromocodeParams)
    }

    override fun groupOrderedServices20ByDate(listData: Single<List<VlData>>): Single<List<OrderedService20Item>> {
        // A new formatter is built on each call and used only by this stream's mapping; its
        // day-month-year pattern drops the time of day and works in the device's default time
        // zone.
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        return listData.map { vlDataList -> groupVlDataByDate(simpleDateFormat, vlDataList) }
    }

    override fun getPageSize(): Int = pageSize

    override fun loadingState(): Boolean = loading

    /** The catalog 2.0 (ordering through the CRM) is on when the system settings turn on the CRM 2.0 integration. */
    override fun isOrderService20Enabled(): Boolean = cacheInteractor.settings?.isCRM20Integration == true

    // Allows a bill download at most once every BILL_DOWNLOAD_INTERVAL_SECONDS, like isRefreshAllowed.
    override fun isBillDownloadAllowed(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        // BILL_DOWNLOAD_INTERVAL_SECONDS * 1000L is 30 000 ms, so a download allowed at t refuses
        // calls until t + 30 s, and a refused call does not restart the window.
        if (currentTime - lastBillDownloadTime < BILL_DOWNLOAD_INTERVAL_SECONDS * 1000L) return false
        lastBillDownloadTime = currentTime
        return true
    }

    /**
     * Returns the throttle interval in seconds, the same constant that isBillDownloadAllowed
     * converts to milliseconds.
     */
    override fun getBillDownloadIntervalSeconds(): Int = BILL_DOWNLOAD_INTERVAL_SECONDS

    override fun getCRMPrintLink(idContract: Long): Single<String> = catalogRepository.getCrmPrintLink(idContract)

    /**
     * The fetched flag is stored only on success; ignoreElement drops the value, so subscribers
     * see only completion or the API error.
     */
    override fun fetchAndSaveGooglePayAvailable(): Completable =
        catalogRepository.isGooglePayAvailable()
            .doOnSuccess { googlePayAvailable = it }
            .ignoreElement()

    /**
     * Reads the last stored result without calling the API.
     */
    override fun isGooglePayAvailable(): Boolean = googlePayAvailable

    companion object {
        private const val BILL_DOWNLOAD_INTERVAL_SECONDS = 30

        // Groups the entries by the calendar day of their request date.
        private fun groupVlDataByDate(simpleDateFormat: SimpleDateFormat, listData: List<VlData>): List<OrderedService20Item> {
            val orderedService20ItemList = mutableListOf<OrderedService20Item>()
            // Formatting and then parsing back cuts each dtRequest down to midnight of its day, so
            // a 09:10 request and an 18:45 request on the same day share one Date key.
            val groupListData = listData.groupBy { dateTime -> simpleDateFormat.parse(simpleDateFormat.format(dateTime.dtRequest)) }
            // groupBy keeps keys in the order they are first seen, so the groups follow the order
            // of the input list.
            groupListData.forEach {
                orderedService20ItemList.add(OrderedService20Item(it.key, it.value))
            }
            return orderedService20ItemList
        }

        private fun logAccountsError(err: Throwable) {
            Timber.e(err)
        }

        /**
         * Because it lives in the companion, it takes the interactor as a parameter to reach that
         * interactor's private cacheInteractor.
         */
        private fun cacheAccounts(interactor: CatalogInteractorImpl, accounts: List<CatalogAccount>) {
            interactor.cacheInteractor.catalogAccounts = accounts
        }

        private fun logProvidersError(err: Throwable) {
            Timber.e(err)
        }

        private fun cacheProviders(interactor: CatalogInteractorImpl, providers: List<Provider>) {
            interactor.cacheInteractor.providers = providers
        }
    }
}
