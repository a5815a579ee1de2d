package account.repository

import app.core.common.data.mapper.catalog.toCatalogAccount
import app.core.common.data.mapper.catalog.toOrderedService
import app.core.common.data.mapper.catalog.toPaidParams
import app.core.common.data.mapper.catalog.toPaidServiceGroup
import app.core.common.data.mapper.catalog.toPaidServiceHistory
import app.core.common.data.mapper.catalog.toProvider
import app.core.common.data.mapper.catalog.toRegion
import app.core.common.data.mapper.catalog.toService
import app.Logger
import app.client.common.domain.SessionProvider
import app.remote.api.CatalogApi
import app.question.validation.ElementApi
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.catalog.AccountResponse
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
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderedServices
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.OrderResult
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceHistory
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import java.text.SimpleDateFormat
import java.util.Locale

abstract class CatalogRepositoryImpl(
    private val catalogService: CatalogService,
    private val sessionProvider: SessionProvider,
    private val uiMetadataCachedRepo: ElementApi,
) : CatalogApi {

    // Date format used for the history period sent in requests
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Looks up the section's UI description through the element source and keeps only its element
     * list.
     */
    override fun getCatalogElements(kdSection: Int): Single<List<Element>> =
        uiMetadataCachedRepo.getExample(kdSection)
            .map { example -> extractSectionElements(kdSection, example) }

    /**
     * Read anew on every access, so each request carries the session current at call time rather
     * than one captured at construction.
     */
    val session get() = sessionProvider.getSession()

    override fun getPaidServiceGroups(kdProvider: Long?): Single<List<PaidServiceGroup>> {
        // fetchResult turns the wrapped response into its result list; each mapper then converts
        // items one to one, keeping server order.
        return catalogService.getPaidServiceGroups(session, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map(::toPaidServiceGroupList)
    }

    override fun getProviders(): Single<List<Provider>> {
        return catalogService.getProviderList(session)
            .compose(BaseResponse.fetchResult())
            .map(::toProviderList)
    }


    /**
     * Sends the filter's period as yyyy-MM-dd start and end dates together with provider and
     * account number.
     */
    override fun getPaidServiceHistory(filter: FilterOrderedServices): Single<List<PaidServiceHistory>> {
        return catalogService.getCRMServicesHistory(
            token = session,
            kdProvider = filter.provider,
            nnLs = filter.accountNumber,
            dbeg = dateFormat.format(filter.startTime),
            dend = dateFormat.format(filter.endTime)
        )
            .compose(BaseResponse.fetchResult())
            .map(::toPaidServiceHistoryList)
    }

    override fun getRegions(): Single<List<Region>> {
        return catalogService.getRegions(session)
            .compose(BaseResponse.fetchResult())
            .map(::toRegionList)
    }

    /**
     * Same period and account filter as the paid service history, but a different endpoint and
     * mapping.
     */
    override fun getOrderedServices(filter: FilterOrderedServices): Single<List<OrderedService>> {
        return catalogService.getServicesHistory(
            token = session,
            kdProvider = filter.provider,
            nnLs = filter.accountNumber,
            dbeg = dateFormat.format(filter.startTime),
            dend = dateFormat.format(filter.endTime)
        )
            .compose(BaseResponse.fetchResult())
            .map { toOrderedServiceList(filter, it) }
    }

    override fun getAccounts(kdProvider: Long?): Single<List<CatalogAccount>> {
        return catalogService.getLSList(session, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map(::toAccountList)
    }

    override fun getServices(filter: FilterServices): Single<List<Service>> {
        return catalogService.getServices(
            token = session,
            kdService = filter.idService,
            kdProvider = filter.kdProvider,
            kdPaidserviceGroup = filter.paidServiceGroup,
            kdMeterType = filter.idMeterType,
            kdDepartment = filter.idDepartment,
            kdRegion = filter.kdRegion
        )
            .compose(BaseResponse.fetchResult())
            .map(::toServiceList)
    }

    /**
     * Field names do not always match the request names: nmPriceListCode goes out as kdPricelistd,
     * the name parts as lsFirst, lsLast and lsMiddle, and idCrmPaidService as kdCrmPaidService.
     */
    override fun submitOrder(orderService: OrderService): Single<OrderResult> {
        return catalogService.createOrderService(
            token = session,
            kdService = orderService.idService,
            kdProvider = orderService.kdProvider,
            kdPaidService = orderService.kdPaidService,
            kdTpriceList = orderService.kdTpriceList,
            dtPriceList = orderService.dtPriceList,
            nmPriceList = orderService.nmPriceList,
            kdPricelistd = orderService.nmPriceListCode,
            prLs = orderService.prLs,
            vlPrice = orderService.vlPrice,
            nmAddress = orderService.nmAddress,
            kdRegion = orderService.kdRegion,
            nnLs = orderService.nnLs,
            lsFirst = orderService.nmFirst,
            lsLast = orderService.nmLast,
            lsMiddle = orderService.nmMiddle,
            nnPhone = orderService.nnPhone,
            nmEmail = orderService.nmEmail,
            kdPaymentType = orderService.kdPaymentType,
            kdCrmPaidService = orderService.idCrmPaidService
        )
            .compose(BaseResponse.fetchResult())
            .map(::toOrderResult)
    }

    override fun getPaidParams(idService: String): Single<PaidParams> {
        return catalogService.getPaidParams(session, idService)
            .compose(BaseResponse.fetchResult())
            .map { toPaidParams(it) }
    }

    /**
     * Delegates directly to the element source without going through extractSectionElements, so no
     * empty-result warning is logged here.
     */
    override fun getElementsByIds(kdSection: Int, vararg kdElement: Int): Single<List<Element>> {
        return uiMetadataCachedRepo.getElements(kdSection, *kdElement)
    }

    companion object {

        private fun toPaidServiceHistoryList(list: List<PaidServiceHistoryResponse>) = list
            .map(PaidServiceHistoryResponse::toPaidServiceHistory)

        private fun toAccountList(list: List<AccountResponse>) = list.map(AccountResponse::toCatalogAccount)

        private fun toPaidServiceGroupList(list: List<PaidServiceGroupResponse>) = list.map(PaidServiceGroupResponse::toPaidServiceGroup)

        private fun toProviderList(list: List<ProviderResponse>) = list.map(ProviderResponse::toProvider)

        private fun toRegionList(list: List<RegionResponse>) = list.map(RegionResponse::toRegion)

        /**
         * Only the first response row is used; an empty list makes first() throw
         * NoSuchElementException, which surfaces as an error of the returned Single.
         */
        private fun toPaidParams(list: List<PaidParamsResponse>): PaidParams = list.first().toPaidParams()

        /**
         * Reads only the first row; an empty list fails the Single, and a null link becomes an
         * empty string so OrderResult never holds null there.
         */
        private fun toOrderResult(list: List<CreateOrderServiceResponse>) = OrderResult(
            list.first().nm_result,
            list.first().nm_link.orEmpty()
        )

        private fun toOrderedServiceList(filter: FilterOrderedServices, list: List<OrderedServiceResponse>): List<OrderedService> =
            list.map { it.toOrderedService(filter.accountNumber) }

        private fun toServiceList(list: List<ServiceResponse>) = list.map(ServiceResponse::toService)


        /**
         * Takes the elements of only the first data entry; a null or empty data list, or a first
         * entry without elements, yields an empty list and logs a warning instead of failing.
         */
        private fun extractSectionElements(kdSection: Int, example: Example): List<Element> {
            return example.data.orEmpty().firstOrNull()?.elements ?: emptyList<Element>().also {
                Logger.warn("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $example")
            }
        }
    }
}
