/*
 * Declares what the paid-services catalog screens ask for. The Boolean and Int members return
 * plain values on the calling thread, while loads, orders and the Google Pay calls return a Single
 * or Completable for the caller to subscribe to. ServicesCatalogFragment reads getAccount for the
 * provider, idService, number and address it puts into an order, and it stops when the account or
 * its idService is null. Ordering has two paths: createOrderService with getPaymentUrl, which
 * takes the order id as a Long, and orderService20 with a promo code. The ordered-services history
 * has a matching pair, getOrderedServices and getOrderedServices20.
 */
package app.catalog.services

import io.reactivex.Completable
import io.reactivex.Single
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
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes

/**
 * Paid-services catalog: providers, accounts, classic and 2.0 services, orders, promo codes,
 * ordered services and their payment.
 */
interface CatalogInteractor {
    fun isRefreshAllowed(): Boolean
    fun refreshCatalog(): Completable
    fun hasAccounts(): Boolean
    fun isCacheEmpty(): Boolean
    fun getPendingCount(): Single<Int>
    fun getPageSize(): Int

    /** Whether a catalog load is running, as the last setLoading call left it. */
    fun loadingState(): Boolean
    /**
     * This is the only setter in the interface, and it writes the flag that loadingState returns.
     */
    fun setLoading(value: Boolean)

    fun getProviders(): Single<List<Provider>>
    /**
     * kdProvider defaults to null, so getAccounts() with no argument is a call that gives no
     * provider. Overrides cannot declare their own default, so this default holds for every
     * implementation.
     */
    fun getAccounts(kdProvider: Long? = null): Single<List<CatalogAccount>>
    fun getRegions(): Single<List<Region>>
    /**
     * The result is nullable. ServicesCatalogFragment.openOrder returns without navigating when it
     * is null, and again when its idService is null.
     */
    fun getAccount(): CatalogAccount?
    fun selectAccount(account: CatalogAccount?)
    fun getLsPaidParams(getLsPaidParams: String?): Single<LsPaidParams>

    fun getPaidServiceGroups(kdProvider: Long?): Single<List<PaidServiceGroup>>
    fun getServices(filter: FilterServices): Single<List<Service>>
    fun getPaidParams(idService: String): Single<PaidParams>
    fun createOrderService(orderService: OrderService): Single<OrderResult>
    fun getPaymentUrl(idOrder: Long): Single<String>

    /**
     * Here the promo code is nullable, as it is for getCrmPromos and getService20Promo.
     */
    fun getPaidServiceCategories(promocode: String?): Single<List<PaidServiceCategory>>
    fun getServices20(filter: FilterServices): Single<List<Service20>>
    fun getCrmPromos(promocode: String?, kdProvider: Long?): Single<List<CrmServicePromo20>>
    fun getService20Promo(promocode: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>>
    fun getPromocodes(): Single<PromocodeAvailable>
    fun getPaidServiceAttributes(idService: String): Single<CrmServiceAttributes>
    fun usePromocode(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc>
    /**
     * Here the promo code is a non-null String, unlike getPaidServiceCategories and getCrmPromos,
     * so a caller without a code must still pass a value.
     */
    fun orderService20(filter: FilterOrderService20, promocode: String): Single<OrderService20Result>
    fun isOrderService20Enabled(): Boolean

    fun getOrderedServices(filter: FilterOrderedServices): Single<List<OrderedService>>
    fun getOrderedServices20(filter: FilterOrderedServices): Single<List<PaidServiceHistory>>
    /**
     * This takes a Single of rows rather than a list, so a caller can pass a load that has not run
     * yet and subscribe only to the grouped result.
     */
    fun groupOrderedServices20ByDate(listData: Single<List<VlData>>): Single<List<OrderedService20Item>>
    fun getService20PaidServiceRekv(idService: Long): Single<PaidServiceRekv>
    fun isBillDownloadAllowed(): Boolean
    fun getBillDownloadIntervalSeconds(): Int
    fun getCRMPrintLink(idContract: Long): Single<String>

    /**
     * A Completable carries no value, so the availability is read separately through the Boolean
     * isGooglePayAvailable.
     */
    fun fetchAndSaveGooglePayAvailable(): Completable
    fun isGooglePayAvailable(): Boolean
    fun sendGooglePaymentTokenToBackend(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse>
}
