/*
 * Declares the catalog's remote and cached operations: regions, providers, accounts, services,
 * orders, paid-service history, promocodes and Google Pay. Most calls return an RxJava Single or
 * Completable. Their result or error arrives through that stream, not as a return value. A few
 * calls answer synchronously with plain values: saveAccount, getCurrentAccount, isCatalogEmpty,
 * setAutoPayEnabled and hasCachedCatalog. Some signatures chain into each other. The
 * VlPromocodeFilterResponse list from findPromocodeFilters is what mapToServices takes. A
 * CrmServicePromo20 from getPromoServices is what getService20Promo takes.
 */
package app.remote.api

import io.reactivex.Completable
import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromocodeFilterResponse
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
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface CatalogApi {
    fun getCatalogElements(parentId: Int): Single<List<Element>>
    fun getRegions(): Single<List<Region>>
    fun getProviders(): Single<List<Provider>>
    fun getAccounts(ls: Long?): Single<List<CatalogAccount>>
    /**
     * Takes a nullable account and returns nothing, so a caller gets no success or failure signal
     * back.
     */
    fun saveAccount(account: CatalogAccount?)
    /**
     * Answers at once with a nullable account rather than a Single, so callers must handle null
     * themselves.
     */
    fun getCurrentAccount(): CatalogAccount?
    fun getServices(filterServices: FilterServices): Single<List<Service>>
    fun getOrderedServices(filterServices: FilterOrderedServices): Single<List<OrderedService>>
    fun getPaidServiceHistory(filterOrderedServices: FilterOrderedServices): Single<List<PaidServiceHistory>>
    fun getServiceAttributes(id: String): Single<CrmServiceAttributes>
    /**
     * Submits one order and emits its OrderResult, or an error through the Single.
     */
    fun submitOrder(orderService: OrderService): Single<OrderResult>
    fun getServiceCategories(id: String?): Single<List<PaidServiceCategory>>
    fun getPaidParams(id: String): Single<PaidParams>
    /**
     * The status comes back as a raw String, with no enum to restrict its values.
     */
    fun getPaidServiceStatus(orderId: Long): Single<String>
    fun calculateCrmPreCalc(catalogPromoParams: CatalogPromoParams): Single<CrmPreCalc>
    fun getService20s(filterServices: FilterServices): Single<List<Service20>>
    fun getPaidServiceGroups(accountGroupId: Long?): Single<List<PaidServiceGroup>>
    /**
     * The promocode is nullable, so an order can be placed with or without one.
     */
    fun orderService20(orderService20: FilterOrderService20, promocode: String?): Single<OrderService20Result>
    fun getPromoServices(promocode: String?, serviceId: Long?): Single<List<CrmServicePromo20>>
    fun getCatalogCount(): Single<Int>
    /**
     * Takes one CrmServicePromo20, the element type that getPromoServices emits, together with the
     * promocode.
     */
    fun getService20Promo(promocode: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>>
    fun isCatalogEmpty(): Boolean
    /**
     * Because ids is a vararg, a call may pass only id. For example, getElementsByIds(5) leaves
     * ids as an empty IntArray.
     */
    fun getElementsByIds(id: Int, vararg ids: Int): Single<List<Element>>
    fun getLsPaidParams(lsId: String?): Single<LsPaidParams>
    /**
     * A Completable signals only completion or an error and carries no value.
     */
    fun resetCatalog(): Completable
    fun getPromocodeAvailable(): Single<PromocodeAvailable>
    fun findPromocodeFilters(signature: String): Single<List<VlPromocodeFilterResponse>>
    /**
     * Takes the list emitted by findPromocodeFilters and emits the matching Service20 entries.
     */
    fun mapToServices(promocodes: List<VlPromocodeFilterResponse>): Single<List<Service20>>
    /**
     * Sends a GooglePaymentRequest and emits the payment response.
     */
    fun payWithGooglePay(googlePayRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse>
    fun getPaidServiceRekv(orderId: Long): Single<PaidServiceRekv>
    /**
     * Returns Unit rather than a Completable, so nothing reports whether the setting took effect.
     */
    fun setAutoPayEnabled(enabled: Boolean)
    /**
     * A synchronous Boolean, like isCatalogEmpty, so it can be checked before any stream is
     * subscribed.
     */
    fun hasCachedCatalog(): Boolean
    /** Whether paying for orders by Google Pay is offered. */
    fun isGooglePayAvailable(): Single<Boolean>
    /** The address of the printable bill of an order's contract. */
    fun getCrmPrintLink(idContract: Long): Single<String>
}
