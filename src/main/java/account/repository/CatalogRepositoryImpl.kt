/*
 * Implements the catalog API over a remote CatalogService and a cached UI-metadata source. Each
 * request method passes the current session and its filter fields to one service call, unwraps the
 * response to its rows with BaseResponse.fetchResult(), and maps the rows to domain objects with
 * the companion's converters. Catalog 2.0 service lists go through withImages, which pairs each
 * list with the image address pattern so that pictures get full addresses. Successful account and
 * service loads are kept in volatile fields that hasCachedCatalog, isCatalogEmpty and
 * getCatalogCount read, so these reflect data only after getAccounts or getServices has been
 * subscribed and has succeeded; resetCatalog clears them along with the saved account. Several
 * converters read only the first response row, so an empty list becomes an error of the returned
 * Single.
 */
package account.repository

import app.catalog.mapper.toCatalogAccount
import app.catalog.mapper.toOrderedService
import app.catalog.mapper.toPaidParams
import app.catalog.mapper.toPaidServiceGroup
import app.catalog.mapper.toPaidServiceHistory
import app.catalog.mapper.toProvider
import app.catalog.mapper.toRegion
import app.catalog.mapper.toService
import app.catalog.mapper.toDocument
import app.catalog.mapper.toDomainAttribute
import app.catalog.mapper.toVlData
import app.Logger
import app.client.common.domain.SessionProvider
import app.remote.api.CatalogApi
import app.question.validation.ElementApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.request.mapToRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.AccountResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPrecalcResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPromosResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20ImageUrlResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromocodeFilterResponse
import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmPaidServiceAttributesResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CreateOrderServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderedServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidParamsResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceGroupResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceHistoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.RegionResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.CatalogService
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
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Open so it can be subclassed. The remote service serves every catalog request, the session
 * provider supplies each request's first argument, and the UI-metadata repository is used only for
 * section elements.
 */
open class CatalogRepositoryImpl(
    private val catalogService: CatalogService,
    private val sessionProvider: SessionProvider,
    private val uiMetadataCachedRepo: ElementApi,
) : CatalogApi {

    // Date format used for the history period sent in requests
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** The catalog account chosen last, the lists loaded last, and the flag the interactor sets while loading. */
    @Volatile
    private var currentAccount: CatalogAccount? = null
    /**
     * Written only by a successful getAccounts, read by hasCachedCatalog and cleared by
     * resetCatalog; a failed load leaves the previous list in place. Volatile makes a write from
     * an Rx callback thread visible to readers on other threads.
     */
    @Volatile
    private var cachedAccounts: List<CatalogAccount>? = null
    /**
     * Written only by a successful getServices; isCatalogEmpty and getCatalogCount read it.
     */
    @Volatile
    private var cachedServices: List<Service>? = null
    /**
     * Set only through setAutoPayEnabled; resetCatalog does not clear it.
     */
    @Volatile
    private var isAutoPayEnabled = false

    /**
     * Fetches the section's cached metadata and keeps only the elements of its first data entry; a
     * section without elements yields an empty list and a log warning rather than an error.
     */
    override fun getCatalogElements(kdSection: Int): Single<List<Element>> =
        uiMetadataCachedRepo.getExample(kdSection)
            .map { example -> extractSectionElements(kdSection, example) }

    /**
     * A getter, so the session is read again for each request; because it is passed as an argument
     * when a request method is called, a Single carries the session current at that call, not at
     * its later subscription.
     */
    val session get() = sessionProvider.getSession()

    override fun getPaidServiceGroups(kdProvider: Long?): Single<List<PaidServiceGroup>> {
        // fetchResult turns the wrapped response into its list of rows, which the converter maps
        // one by one; a null kdProvider is passed on as is.
        return catalogService.getPaidServiceGroups(session, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map(::toPaidServiceGroupList)
    }

    override fun getProviders(): Single<List<Provider>> {
        // Each provider row becomes a domain Provider, in the server's order.
        return catalogService.getProviderList(session)
            .compose(BaseResponse.fetchResult())
            .map(::toProviderList)
    }


    override fun getPaidServiceHistory(filter: FilterOrderedServices): Single<List<PaidServiceHistory>> {
        // Both ends of the period are formatted as year-month-day text in the default time zone,
        // so the time of day is dropped; provider and account number go unchanged.
        return catalogService.getCRMServicesHistory(
            session,
            filter.provider,
            filter.accountNumber,
            dateFormat.format(filter.startTime),
            dateFormat.format(filter.endTime)
        )
            .compose(BaseResponse.fetchResult())
            .map(::toPaidServiceHistoryList)
    }

    override fun getRegions(): Single<List<Region>> {
        return catalogService.getRegions(session)
            .compose(BaseResponse.fetchResult())
            .map(::toRegionList)
    }

    override fun getOrderedServices(filter: FilterOrderedServices): Single<List<OrderedService>> {
        // Same request fields as getPaidServiceHistory but a different endpoint; the converter
        // attaches the filter's account number to every resulting OrderedService.
        return catalogService.getServicesHistory(
            session,
            filter.provider,
            filter.accountNumber,
            dateFormat.format(filter.startTime),
            dateFormat.format(filter.endTime)
        )
            .compose(BaseResponse.fetchResult())
            .map { toOrderedServiceList(filter, it) }
    }

    override fun getAccounts(kdProvider: Long?): Single<List<CatalogAccount>> {
        // doOnSuccess stores the mapped list only after a successful response and only when
        // subscribed, so hasCachedCatalog stays false until this Single has run.
        return catalogService.getLSList(session, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map(::toAccountList)
            .doOnSuccess { cachedAccounts = it }
    }

    override fun getServices(filter: FilterServices): Single<List<Service>> {
        // Six filter fields go to the server in this order. On success the mapped list replaces
        // cachedServices, so isCatalogEmpty and getCatalogCount describe the last successful load,
        // whatever filter it used.
        return catalogService.getServices(
            session,
            filter.idService,
            filter.kdProvider,
            filter.paidServiceGroup,
            filter.idMeterType,
            filter.idDepartment,
            filter.kdRegion
        )
            .compose(BaseResponse.fetchResult())
            .map(::toServiceList)
            .doOnSuccess { cachedServices = it }
    }

    override fun submitOrder(orderService: OrderService): Single<OrderResult> {
        // Every order field is sent as a separate argument in the service's parameter order;
        // swapping two of the same type would still compile but send the wrong data. Only the
        // first result row is read, so an empty response fails the Single.
        return catalogService.createOrderService(
            session,
            orderService.idService,
            orderService.kdProvider,
            orderService.kdPaidService,
            orderService.kdTpriceList,
            orderService.dtPriceList,
            orderService.nmPriceList,
            orderService.nmPriceListCode,
            orderService.prLs,
            orderService.vlPrice,
            orderService.nmAddress,
            orderService.kdRegion,
            orderService.nnLs,
            orderService.nmFirst,
            orderService.nmLast,
            orderService.nmMiddle,
            orderService.nnPhone,
            orderService.nmEmail,
            orderService.kdPaymentType,
            orderService.idCrmPaidService
        )
            .compose(BaseResponse.fetchResult())
            .map(::toOrderResult)
    }

    override fun getPaidParams(idService: String): Single<PaidParams> {
        // Only the first row counts; an empty list ends in an error from toPaidParams.
        return catalogService.getPaidParams(session, idService)
            .compose(BaseResponse.fetchResult())
            .map { toPaidParams(it) }
    }

    override fun getElementsByIds(kdSection: Int, vararg kdElement: Int): Single<List<Element>> {
        // The vararg is spread with * so the repository receives the same ids in the same order.
        return uiMetadataCachedRepo.getElements(kdSection, *kdElement)
    }

    override fun saveAccount(account: CatalogAccount?) {
        // Passing null clears the chosen account; the value is kept only in memory.
        currentAccount = account
    }

    override fun getCurrentAccount(): CatalogAccount? = currentAccount

    /**
     * False both before any successful getAccounts and after one that returned no accounts.
     */
    override fun hasCachedCatalog(): Boolean = !cachedAccounts.isNullOrEmpty()

    /**
     * True when services were never loaded, were reset, or the last load returned none.
     */
    override fun isCatalogEmpty(): Boolean = cachedServices.isNullOrEmpty()

    /**
     * fromCallable reads the cache at subscription, not when this method is called, so a load that
     * finishes in between is counted; no load gives 0.
     */
    override fun getCatalogCount(): Single<Int> = Single.fromCallable { cachedServices?.size ?: 0 }

    /**
     * Nothing is cleared until the Completable is subscribed.
     */
    override fun resetCatalog(): Completable = Completable.fromAction {
        // The three fields are cleared so the cache queries read as empty and getCurrentAccount
        // returns null; the auto-pay flag is left as it is.
        cachedServices = null
        cachedAccounts = null
        currentAccount = null
    }

    override fun setAutoPayEnabled(enabled: Boolean) {
        isAutoPayEnabled = enabled
    }

    /** The payment link of an ordered service, found by its task id in the history of orders. */
    override fun getPaidServiceStatus(orderId: Long): Single<String> {
        // The whole history is requested with every filter null, then the row whose idTask equals
        // the id as text is picked: orderId 42 matches idTask "42". If no row matches, first
        // throws and the Single fails; a matching row without a link gives an empty string.
        return catalogService.getServicesHistory(session, null, null, null, null)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.first { it.idTask == orderId.toString() }.nmPayLink.orEmpty() }
    }

    /** Account parameters that narrow the catalog (region, meter type, department), from the paid-service parameters. */
    override fun getLsPaidParams(lsId: String?): Single<LsPaidParams> {
        // The account id goes where getPaidParams sends a service id; only the first row is used,
        // and an empty response fails the Single.
        return catalogService.getPaidParams(session, lsId)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.first().let { LsPaidParams(it.kdRegion, it.idMeterType, it.idDepartment) } }
    }

    override fun getServiceCategories(id: String?): Single<List<PaidServiceCategory>> {
        // Each row keeps only its id and name, in the server's order.
        return catalogService.getPaidServiceCategories(session, id)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map { PaidServiceCategory(it.idCategory, it.nmCategory) } }
    }

    /**
     * The services of the catalog 2.0 for the account and category (the filter's service group),
     * with their pictures' addresses filled in from the image address pattern.
     */
    override fun getService20s(filter: FilterServices): Single<List<Service20>> {
        // The group is converted to Long, with null kept as null, and the list goes through
        // withImages so every service gets its picture address.
        return withImages(catalogService.getServices20(session, filter.idService, filter.paidServiceGroup?.toLong()))
    }

    /** The promotions shown above the services of an account and category. */
    override fun getPromoServices(promocode: String?, serviceId: Long?): Single<List<CrmServicePromo20>> {
        // Promo code and service id may both be null; each row is converted by
        // toCrmServicePromo20.
        return catalogService.getCrmGetPromos(session, promocode, serviceId)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map(::toCrmServicePromo20) }
    }

    /** The services a promotion applies to, selected by the promotion's filter. */
    override fun getService20Promo(promocode: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>> {
        // The promotion's own vlFilter selects the services; pictures are filled in as in
        // getService20s.
        return withImages(catalogService.getServicesPromo20(session, promocode, crmServicePromo20.vlFilter))
    }

    override fun getPromocodeAvailable(): Single<PromocodeAvailable> {
        // Only the first row's flag counts; an empty list or a null flag gives false rather than
        // an error.
        return catalogService.getCrmPromocodeAvailable(session)
            .compose(BaseResponse.fetchResult())
            .map { list -> PromocodeAvailable(list.firstOrNull()?.prPromocodeAvail == true) }
    }

    /** The filters a promo code opens; none when the code opens no services. */
    override fun findPromocodeFilters(signature: String): Single<List<VlPromocodeFilterResponse>> {
        // The filter lists of all rows are joined into one, and a row with a null list adds
        // nothing, so an empty result is a normal value, not an error.
        return catalogService.getCrmGetPromocodeFilter(session, signature)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.flatMap { it.vlPromocodeFilter.orEmpty() } }
    }

    /** The services of every filter of a promo code, in the filters' order. */
    override fun mapToServices(promocodes: List<VlPromocodeFilterResponse>): Single<List<Service20>> {
        // concatMapSingle runs one request per filter, each waiting for the previous one, so
        // results keep the filters' order. reduce starts from an empty list, so no filters gives
        // an empty list, and any failed request fails the whole result. Each request goes through
        // withImages, which fetches the image pattern again for every filter, and an empty HashMap
        // is passed as the service's map argument.
        return io.reactivex.Observable.fromIterable(promocodes)
            .concatMapSingle { withImages(catalogService.getServices20Promocode(session, HashMap(), it.idService, it.vlFilter)) }
            .reduce(emptyList<Service20>()) { all, services -> all + services }
    }

    override fun getServiceAttributes(id: String): Single<CrmServiceAttributes> {
        // toCrmServiceAttributes reads only the first row and falls back to empty values, so an
        // empty response gives an empty attribute set rather than an error.
        return catalogService.getCrmPaidServiceAttributes(session, id)
            .compose(BaseResponse.fetchResult())
            .map(::toCrmServiceAttributes)
    }

    override fun calculateCrmPreCalc(catalogPromoParams: CatalogPromoParams): Single<CrmPreCalc> {
        // The price-list row and promo code go as given; only the first result row is converted,
        // and an empty response fails the Single.
        return catalogService.getCrmPreCalc(
            session,
            catalogPromoParams.idService,
            catalogPromoParams.uuidPriceListRow,
            catalogPromoParams.promocode
        )
            .compose(BaseResponse.fetchResult())
            .map { list -> toCrmPreCalc(list.first()) }
    }

    /**
     * Orders a catalog 2.0 service. The form's attributes come as JSON and the attached files go
     * as JSON too; the form sends them unencoded, so they are encoded here.
     */
    override fun orderService20(orderService20: FilterOrderService20, promocode: String?): Single<OrderService20Result> {
        // Gson writes the list of file requests as one JSON array text, which is "[]" when there
        // are no files.
        val docs = com.google.gson.Gson().toJson(orderService20.files.map { it.mapToRequest() })
        // URLEncoder uses form encoding, so the JSON text {"a":1} is sent as %7B%22a%22%3A1%7D and
        // a space becomes +. An empty promo code is sent as null, the same as none, and the first
        // result row gives the order's service id and message.
        return catalogService.orderService20(
            session,
            orderService20.idCrmProvider,
            orderService20.idCrmService,
            orderService20.nnLs,
            orderService20.uuidPriceListRow,
            orderService20.nnAmount,
            URLEncoder.encode(orderService20.attributes, "UTF-8"),
            URLEncoder.encode(docs, "UTF-8"),
            orderService20.paymentMethodId,
            promocode?.takeIf { it.isNotEmpty() }
        )
            .compose(BaseResponse.fetchResult())
            .map { list -> list.first().let { OrderService20Result(it.idService, it.nmResult) } }
    }

    override fun getPaidServiceRekv(orderId: Long): Single<PaidServiceRekv> {
        // Only the first vlData entry is converted, and a null or empty vlData gives null; an
        // empty response list fails the Single.
        return catalogService.getCrmPaidServiceRekv(session, orderId)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.first().let { PaidServiceRekv(it.kdResult, it.nmResult, it.vlData?.firstOrNull()?.toVlData()) } }
    }

    override fun payWithGooglePay(googlePayRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse> {
        // The payment type is always the GOOGLE_PAY constant, the token and other fields go
        // unchanged, and only the first result row is returned.
        return catalogService.getMesMobPayAddService(
            session,
            googlePayRequest.serviceId,
            googlePayRequest.nnAccount,
            googlePayRequest.vlPay,
            GOOGLE_PAY,
            googlePayRequest.nmPaymentToken,
            googlePayRequest.nmEmail
        )
            .compose(BaseResponse.fetchResult())
            .map { it.first() }
    }

    override fun isGooglePayAvailable(): Single<Boolean> {
        // Only the first row's Google Pay flag counts; an empty list or a null flag means false.
        return catalogService.getGoogleApplePayParam(session)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.firstOrNull()?.prGooglePay == true }
    }

    /**
     * The first row's link is returned; an empty response fails the Single.
     */
    override fun getCrmPrintLink(idContract: Long): Single<String> =
        catalogService.getCrmPrintLink(session, idContract)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.first().nmLink }

    /** Fills each service's picture address from the pattern the server gives (CrmGetImgUrl). */
    private fun withImages(services: Single<BaseResponse<List<Service20Response>>>): Single<List<Service20>> {
        // zip waits for both the service list and the image pattern, and if either fails the
        // result fails. The pattern is the first row of its response, or null when there is none,
        // and toService20 applies it to every service.
        return Single.zip(
            services.compose(BaseResponse.fetchResult()),
            catalogService.getService20ImageUrlPattern(session).compose(BaseResponse.fetchResult())
        ) { list, urls -> list.map { toService20(it, urls.firstOrNull()) } }
    }

    companion object {

        /**
         * Sent as the payment type of every Google Pay request.
         */
        private const val GOOGLE_PAY = "GooglePay"

        /**
         * A missing text becomes an empty string, a missing price 0.0 and a missing price type 0,
         * while promo price, percent and discount stay nullable. The image address puts the id
         * into the pattern's {id_image} placeholder: the pattern "img/{id_image}.png" with idImage
         * 17 gives "img/17.png". It is null when the service has no image id or there is no
         * pattern, and defaultImageUrl is carried separately for that case.
         */
        private fun toService20(it: Service20Response, urls: Service20ImageUrlResponse?) = Service20(
            nmAbbr = it.nmAbbr.orEmpty(),
            description = it.nmDescription.orEmpty(),
            title = it.nmService.orEmpty(),
            price = it.smPrice ?: 0.0,
            pricePromo = it.smPricePromo,
            percent = it.prPercent,
            discount = it.vlDiscount,
            nmPromo = it.nmPromo.orEmpty(),
            presentDescription = it.nmPresentDescription.orEmpty(),
            imageId = it.idImage,
            uuidPriceListRow = it.uuidPriceListRow.orEmpty(),
            kdTpPriceType = it.kdTpPriceType ?: 0,
            nmTpPriceType = it.nmTpPriceType.orEmpty(),
            imageUrl = it.idImage?.let { id -> urls?.nmUrl?.replace("{id_image}", id.toString()) },
            defaultImageUrl = urls?.nmDefaultUrl,
            paymentMethodIds = it.paymentMethods.orEmpty()
        )

        /**
         * Fields are copied unchanged except prUseButton, where null counts as false.
         */
        private fun toCrmServicePromo20(it: CrmPromosResponse) = CrmServicePromo20(
            idPromo = it.idPromo,
            nmPromo = it.nmPromo,
            nmDescription = it.nmDescription,
            nmConditions = it.nmConditions,
            dtEnd = it.dtEnd,
            imgUrl = it.imgUrl,
            prUseButton = it.prUseButton == true,
            vlFilter = it.vlFilter
        )

        /**
         * Text fields default to empty strings; totals, discounts and promo flags stay as the
         * server sent them, null included.
         */
        private fun toCrmPreCalc(it: CrmPrecalcResponse) = CrmPreCalc(
            kdResult = it.kdResult,
            nmResult = it.nmResult,
            smTotal = it.smTotal,
            smDiscount = it.smDiscount,
            nmUsedPromo = it.nmUsedPromo.orEmpty(),
            vlUsedPromo = it.vlUsedPromo,
            prUsedPromoPercent = it.prUsedPromoPercent,
            nmPresentDescription = it.nmPresentDescription.orEmpty(),
            prPromocodeCheck = it.prPromocodeCheck,
            prPotencialPromo = it.prPotencialPromo,
            nmPotencialPromo = it.nmPotencialPromo.orEmpty()
        )

        /** Like the question form's attributes: the first row, its attributes in their order. */
        private fun toCrmServiceAttributes(list: List<CrmPaidServiceAttributesResponse>): CrmServiceAttributes {
            // With no rows, every field falls back: result code 0, an empty message, null provider
            // and service ids, and empty document and attribute lists.
            val target = list.firstOrNull()
            // Attributes are sorted by nnOrder before mapping, so orders 3, 1, 2 come out as 1, 2,
            // 3; sortedBy is stable, so attributes with equal orders keep the server's sequence.
            return CrmServiceAttributes(
                target?.kdResult ?: 0,
                target?.nmResult ?: "",
                target?.idCrmProvider,
                target?.idCrmService,
                target?.documents?.map { it.toDocument() } ?: emptyList(),
                target?.attributes?.sortedBy(AttributeResponse::nnOrder)?.map(AttributeResponse::toDomainAttribute) ?: emptyList()
            )
        }

        private fun toPaidServiceHistoryList(list: List<PaidServiceHistoryResponse>) = list
            .map(PaidServiceHistoryResponse::toPaidServiceHistory)

        private fun toAccountList(list: List<AccountResponse>) = list.map(AccountResponse::toCatalogAccount)

        private fun toPaidServiceGroupList(list: List<PaidServiceGroupResponse>) = list.map(PaidServiceGroupResponse::toPaidServiceGroup)

        private fun toProviderList(list: List<ProviderResponse>) = list.map(ProviderResponse::toProvider)

        private fun toRegionList(list: List<RegionResponse>) = list.map(RegionResponse::toRegion)

        /**
         * first throws on an empty list, and inside map that becomes the Single's error.
         */
        private fun toPaidParams(list: List<PaidParamsResponse>): PaidParams = list.first().toPaidParams()

        /**
         * Both fields come from the first row; a missing link becomes an empty string, and an
         * empty list fails the Single.
         */
        private fun toOrderResult(list: List<CreateOrderServiceResponse>) = OrderResult(
            list.first().nm_result,
            list.first().nm_link.orEmpty()
        )

        /**
         * The converter receives the filter's account number for every row.
         */
        private fun toOrderedServiceList(filter: FilterOrderedServices, list: List<OrderedServiceResponse>): List<OrderedService> =
            list.map { it.toOrderedService(filter.accountNumber) }

        private fun toServiceList(list: List<ServiceResponse>) = list.map(ServiceResponse::toService)


        /**
         * When data is null or empty, or its first entry has null elements, the also block logs a
         * warning with the section and the whole model, and an empty list is returned. An empty
         * but non-null elements list is returned without a warning, and entries after the first
         * are ignored.
         */
        private fun extractSectionElements(kdSection: Int, example: Example): List<Element> {
            return example.data.orEmpty().firstOrNull()?.elements ?: emptyList<Element>().also {
                Logger.warn("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $example")
            }
        }
    }
}
